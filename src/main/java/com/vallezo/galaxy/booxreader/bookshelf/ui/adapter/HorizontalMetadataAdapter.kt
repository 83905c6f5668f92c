/*
 * Binds MetadataViewModel items to a horizontal row layout and loads each book cover through the
 * item, passing the adapter itself as the KeyProvider. Its signature works as a refresh key:
 * setting a new value rebinds every row, and every cover is loaded again.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.galaxy.booxreader.common.data.KeyProvider
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.databinding.ItemLinearHorizontalMetadataBinding

class HorizontalMetadataAdapter : BaseQuickAdapter<MetadataViewModel, DataBindingHolder<ItemLinearHorizontalMetadataBinding>>(), KeyProvider {

    /**
     * Starts as the creation time in milliseconds. Assigning a value equal to the current one does
     * nothing, while any different value calls notifyDataSetChanged.
     */
    override var signature: Any = System.currentTimeMillis()
        set(value) {
            if (value != field) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemLinearHorizontalMetadataBinding>,
        position: Int,
        item: MetadataViewModel?
    ) {
        if (item == null) {
            return
        }
        holder.binding.viewModel = item
        holder.binding.executePendingBindings()
        // The cover is loaded after the bindings are flushed, on every bind, including the rebinds
        // a signature change sets off.
        val imageView = holder.binding.ivBookCover
        item.loadIntoImageView(imageView, this)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ItemLinearHorizontalMetadataBinding> {
        val inflater = LayoutInflater.from(context)
        val itemViewModelBinding = ItemLinearHorizontalMetadataBinding.inflate(inflater, parent, false)
        return DataBindingHolder(itemViewModelBinding)

    }
}
