/*
 * Generic adapter that renders any ListViewModel subtype through the single ItemListSimpleBinding
 * layout, handing each item to the binding as its viewModel. An optional itemClickCallBack is read
 * at bind time, attached to each row's root view, and receives the bound item.
 */
package com.vallezo.galaxy.booxreader.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.android.sdk.extension.click
import com.vallezo.galaxy.booxreader.common.data.ListViewModel
import com.vallezo.galaxy.booxreader.databinding.ItemListSimpleBinding

open class ListAdapter<T : ListViewModel> :
    BaseQuickAdapter<T, DataBindingHolder<ItemListSimpleBinding>>() {

    /**
     * Read when a row is bound, so set it before binding; rows bound while it is null get no click
     * handler from this adapter.
     */
    var itemClickCallBack: ((item: T) -> Unit)? = null

    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemListSimpleBinding>,
        position: Int,
        item: T?
    ) {
        if (item == null) {
            return
        }
        holder.binding.viewModel = item
        // Applies the new viewModel immediately instead of on the next frame, so the row already
        // shows the item before layout.
        holder.binding.executePendingBindings()

        // When the callback is null, this adapter leaves a recycled root's existing listener in
        // place.
        itemClickCallBack?.let { callback ->
            holder.binding.root.click {
                callback(item)
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ItemListSimpleBinding> {
        val binding = ItemListSimpleBinding.inflate(LayoutInflater.from(context), parent, false)
        return DataBindingHolder(binding)
    }
}
