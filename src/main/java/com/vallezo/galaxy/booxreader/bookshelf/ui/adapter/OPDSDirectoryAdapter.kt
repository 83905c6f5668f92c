/*
 * Shows OPDS entries as folder rows or file rows in one RecyclerView. init registers one listener
 * per type with the base multi-item adapter, then a lambda that asks each position's
 * OPDSItemViewModel whether it is a folder. Each listener inflates its own binding layout, sets
 * the item as viewModel and writes the title text straight to a view.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.galaxy.booxreader.bookshelf.data.OPDSItemViewModel
import com.vallezo.galaxy.booxreader.databinding.ItemOpdsFileBinding
import com.vallezo.galaxy.booxreader.databinding.ItemOpdsFolderBinding

class OPDSDirectoryAdapter: BaseMultiItemAdapter<OPDSItemViewModel>() {

    companion object {
        const val ITEM_TYPE_FOLDER = 0
        const val ITEM_TYPE_FILE = 1

        /**
         * getOrNull turns an out-of-range index into null, and null or any non-folder item maps to
         * ITEM_TYPE_FILE. For example, index 5 in a 3-item list gives 1.
         */
        private fun itemTypeAt(index: Int, list: List<OPDSItemViewModel>): Int {
            val viewModel = list.getOrNull(index)
            return if (viewModel?.isFolderType() == true) {
                ITEM_TYPE_FOLDER
            } else {
                ITEM_TYPE_FILE
            }
        }
    }

    /**
     * Both ids that itemTypeAt can return are registered before the type lambda is set.
     */
    init {
        addItemTypeFolder()
        addItemTypeFile()
        onItemViewType { index, list ->
            return@onItemViewType itemTypeAt(index, list)
        }
    }

    fun addItemTypeFolder() {
        // Folder rows use the folder layout, and their title goes into tvOPDSName.
        addItemType(ITEM_TYPE_FOLDER, object  : OnMultiItemAdapterListener<OPDSItemViewModel,
                DataBindingHolder<ItemOpdsFolderBinding>> {

            override fun onBind(
                holder: DataBindingHolder<ItemOpdsFolderBinding>,
                position: Int,
                item: OPDSItemViewModel?
            ) {
                // A null item returns early, so a recycled folder row keeps whatever it showed
                // before.
                if (item == null) {
                    return
                }
                holder.binding.viewModel = item
                // The title from getTitle() is written directly to the view, next to the viewModel
                // assignment.
                holder.binding.tvOPDSName.text = item.getTitle()
            }

            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): DataBindingHolder<ItemOpdsFolderBinding> {
                val inflater = LayoutInflater.from(context)
                val itemOpdsFolderBinding = ItemOpdsFolderBinding.inflate(inflater, parent, false)
                return DataBindingHolder(itemOpdsFolderBinding)
            }
        })
    }

    fun addItemTypeFile() {
        // File rows use a separate layout whose title view is tvTitle, so the two types cannot
        // share a binding class.
        addItemType(ITEM_TYPE_FILE, object : OnMultiItemAdapterListener<OPDSItemViewModel,
                DataBindingHolder<ItemOpdsFileBinding>> {

            override fun onBind(
                holder: DataBindingHolder<ItemOpdsFileBinding>,
                position: Int,
                item: OPDSItemViewModel?
            ) {
                // A null item returns early and leaves the reused file row unchanged.
                if (item == null) {
                    return
                }
                holder.binding.viewModel = item
                holder.binding.tvTitle.text = item.getTitle()
            }

            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): DataBindingHolder<ItemOpdsFileBinding> {
                val inflater = LayoutInflater.from(context)
                // attachToParent is false; the parent only provides layout params, and the
                // RecyclerView attaches the view.
                val itemOpdsFileBinding = ItemOpdsFileBinding.inflate(inflater, parent, false)
                return DataBindingHolder(itemOpdsFileBinding)
            }
        })
    }
}
