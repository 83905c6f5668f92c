/*
 * Shows LibraryManagerModel items as library rows. Each row's binding gets the item as viewModel
 * and is flushed, and then the row's name text is set straight from item.library.name.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.galaxy.booxreader.bookshelf.data.LibraryManagerModel
import com.vallezo.galaxy.booxreader.databinding.ItemLibraryBinding

class LinearLibraryAdapter: BaseQuickAdapter<LibraryManagerModel, DataBindingHolder<ItemLibraryBinding>>() {

    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemLibraryBinding>,
        position: Int,
        item: LibraryManagerModel?
    ) {
        // A null item returns early, and the reused row keeps its previous content.
        if (item == null) {
            return
        }
        holder.binding.viewModel = item
        holder.binding.executePendingBindings()
        // This runs after executePendingBindings, so the library name is the last write to
        // tvLibraryName during the bind.
        holder.binding.tvLibraryName.text = item.library.name
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ItemLibraryBinding> {
        val inflater = LayoutInflater.from(context)
        val itemViewModelBinding = ItemLibraryBinding.inflate(inflater, parent, false)
        return DataBindingHolder(itemViewModelBinding)

    }
}
