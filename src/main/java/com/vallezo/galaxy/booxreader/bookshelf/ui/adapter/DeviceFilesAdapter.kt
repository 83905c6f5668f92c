/*
 * Shows SD-card entries in a RecyclerView with one of three row layouts: file, directory or
 * SD-card root. The init block registers one listener per view type with the base multi-item
 * adapter, then a lambda that picks each position's type from its SDCardViewModel. Each listener
 * inflates its own data-binding layout in onCreate. In onBind it sets the item as the binding's
 * viewModel and flushes the binding at once.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.galaxy.booxreader.bookshelf.data.SDCardViewModel
import com.vallezo.galaxy.booxreader.databinding.ItemDevicesDirectoryBinding
import com.vallezo.galaxy.booxreader.databinding.ItemDevicesFileBinding
import com.vallezo.galaxy.booxreader.databinding.ItemDevicesRootBinding

class DeviceFilesAdapter :
    BaseMultiItemAdapter<SDCardViewModel>(){

    /**
     * View-type ids. Each one is paired with exactly one listener in init, so any value itemTypeAt
     * returns has a layout registered for it.
     */
    companion object {
        const val ITEM_TYPE_FILE = 0
        const val ITEM_TYPE_DIRECTORY = 1
        const val ITEM_TYPE_ROOT = 2

        /**
         * Root is tested before directory, so an entry that is both the SD-card root and a
         * directory gets the root layout: a root gives 2, a plain folder gives 1, anything else
         * gives 0. list[index] throws on an index outside the list instead of falling back to a
         * default.
         */
        private fun itemTypeAt(index: Int, list: List<SDCardViewModel>): Int {
            val sdCardViewModel = list[index]
            return if (sdCardViewModel.isSDCardRoot()) {
                ITEM_TYPE_ROOT
            } else if (sdCardViewModel.isDirectory) {
                ITEM_TYPE_DIRECTORY
            } else {
                ITEM_TYPE_FILE
            }
        }
    }

    /**
     * Registers the three ids itemTypeAt can return, then the lambda that maps each position to
     * one of them.
     */
    init {
        addItemTypeFile()
        addItemTypeDirectory()
        addItemTypeRoot()
        onItemViewType { index, list ->
            return@onItemViewType itemTypeAt(index, list)
        }
    }

    /**
     * Registers ITEM_TYPE_FILE with a listener that creates and fills rows from the file layout.
     */
    fun addItemTypeFile() {
        val h = object : OnMultiItemAdapterListener<SDCardViewModel, DataBindingHolder<ItemDevicesFileBinding>> {
            override fun onBind(
                holder: DataBindingHolder<ItemDevicesFileBinding>,
                position: Int,
                item: SDCardViewModel?
            ) {
                // A null item returns early, so a recycled holder keeps the content of the item it
                // showed before.
                if (item == null) {
                    return
                }
                holder.binding.viewModel = item
                // executePendingBindings applies the new viewModel right away rather than on the
                // next frame, so a reused row does not draw the old item's values.
                holder.binding.executePendingBindings()
            }

            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): DataBindingHolder<ItemDevicesFileBinding> {
                val inflater = LayoutInflater.from(context)
                // attachToParent is false because the parent only supplies layout params; the
                // RecyclerView adds the view itself.
                val itemDevicesFileBinding = ItemDevicesFileBinding.inflate(inflater, parent, false)
                return DataBindingHolder(itemDevicesFileBinding)
            }
        }
        addItemType(ITEM_TYPE_FILE, h)
    }

    /**
     * Uses the same pattern as the file type, but for directory rows with their own layout.
     */
    fun addItemTypeDirectory() {
        val h = object : OnMultiItemAdapterListener<SDCardViewModel, DataBindingHolder<ItemDevicesDirectoryBinding>> {
            override fun onBind(
                holder: DataBindingHolder<ItemDevicesDirectoryBinding>,
                position: Int,
                item: SDCardViewModel?
            ) {
                if (item == null) {
                    return
                }
                holder.binding.viewModel = item
                holder.binding.executePendingBindings()
            }

            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): DataBindingHolder<ItemDevicesDirectoryBinding> {
                val inflater = LayoutInflater.from(context)
                val itemDevicesFileBinding = ItemDevicesDirectoryBinding.inflate(inflater, parent, false)
                return DataBindingHolder(itemDevicesFileBinding)
            }
        }
        addItemType(ITEM_TYPE_DIRECTORY, h)
    }

    /**
     * Uses the same pattern for the SD-card root row; only entries whose isSDCardRoot() is true
     * reach it.
     */
    fun addItemTypeRoot() {
        val h = object : OnMultiItemAdapterListener<SDCardViewModel, DataBindingHolder<ItemDevicesRootBinding>> {
            override fun onBind(
                holder: DataBindingHolder<ItemDevicesRootBinding>,
                position: Int,
                item: SDCardViewModel?
            ) {
                if (item == null) {
                    return
                }
                holder.binding.viewModel = item
                holder.binding.executePendingBindings()
            }

            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): DataBindingHolder<ItemDevicesRootBinding> {
                val inflater = LayoutInflater.from(context)
                val itemDevicesFileBinding = ItemDevicesRootBinding.inflate(inflater, parent, false)
                return DataBindingHolder(itemDevicesFileBinding)
            }
        }
        addItemType(ITEM_TYPE_ROOT, h)
    }
}
