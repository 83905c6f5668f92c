/*
 * Binds MetadataViewModel items to the linear metadata row layout and loads each cover through the
 * item, with the adapter passed as KeyProvider. Changing signature to a different value calls
 * notifyDataSetChanged, so every visible row rebinds and reloads its cover.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.galaxy.booxreader.common.data.KeyProvider
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.databinding.ItemLinearMetadataBinding

class LinearMetadataAdapter : BaseQuickAdapter<MetadataViewModel, DataBindingHolder<ItemLinearMetadataBinding>>(), KeyProvider {

    /**
     * The initial value is the creation time in milliseconds. Equal assignments are skipped, so
     * setting an unchanged key does not cause a full rebind.
     */
    override var signature: Any = System.currentTimeMillis()
        set(value) {
            if (value != field) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemLinearMetadataBinding>,
        position: Int,
        item: MetadataViewModel?
    ) {
        if (item == null) {
            return
        }
        holder.binding.viewModel = item
        holder.binding.executePendingBindings()
        val imageView = holder.binding.ivBookCover
        // Passing this gives the cover loading the adapter as its KeyProvider, whose signature is
        // the value the setter above changes.
        item.loadIntoImageView(imageView, this)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ItemLinearMetadataBinding> {
        val inflater = LayoutInflater.from(context)
        val itemViewModelBinding = ItemLinearMetadataBinding.inflate(inflater, parent, false)
        return DataBindingHolder(itemViewModelBinding)

    }
}
