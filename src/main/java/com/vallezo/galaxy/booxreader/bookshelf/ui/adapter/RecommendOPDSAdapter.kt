/*
 * Lists OPDSItemViewModel items as recommendation rows with a single layout. Binding only sets the
 * item as viewModel, so every displayed value comes from the layout's binding expressions.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.galaxy.booxreader.bookshelf.data.OPDSItemViewModel
import com.vallezo.galaxy.booxreader.databinding.ItemOpdsRecommendBinding

class RecommendOPDSAdapter: BaseQuickAdapter<OPDSItemViewModel, DataBindingHolder<ItemOpdsRecommendBinding>>() {

    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemOpdsRecommendBinding>,
        position: Int,
        item: OPDSItemViewModel?
    ) {
        // A null item returns early, so a recycled row keeps the item it was last bound to.
        if (item == null) {
            return
        }
        holder.binding.viewModel = item
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ItemOpdsRecommendBinding> {
        val inflater = LayoutInflater.from(context)
        // attachToParent is false because the parent gives layout params only; the RecyclerView
        // adds the view itself.
        val itemOPDSRecommend = ItemOpdsRecommendBinding.inflate(inflater, parent, false)
        return DataBindingHolder(itemOPDSRecommend)
    }
}
