/*
 * Binds each AnnotationFilterViewModel straight into an item layout, so everything the row shows
 * comes from the layout's binding expressions on that view model.
 */
package com.vallezo.galaxy.booxreader.account.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.galaxy.booxreader.account.viewmodel.AnnotationFilterViewModel
import com.vallezo.galaxy.booxreader.databinding.ItemAnnotationFilterBinding

class AnnotationFilterAdapter :
    BaseQuickAdapter<AnnotationFilterViewModel, DataBindingHolder<ItemAnnotationFilterBinding>>() {

    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemAnnotationFilterBinding>,
        position: Int,
        item: AnnotationFilterViewModel?
    ) {
        // A null item is skipped, so the recycled row keeps the view model it last had.
        item ?: return
        holder.binding.viewModel = item
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ItemAnnotationFilterBinding> {
        // Inflates without attaching, because RecyclerView attaches the row itself.
        return DataBindingHolder(
            ItemAnnotationFilterBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }
}
