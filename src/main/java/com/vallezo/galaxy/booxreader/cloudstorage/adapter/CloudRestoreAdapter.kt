/*
 * Shows cloud files and directories in one list for restoring, and tracks which files the user has
 * selected. The init block registers one inflate-and-bind listener per item type, plus a resolver
 * that picks the type from each item's dir flag, so directories and files get different row
 * layouts. Selection lives in two places that the methods keep in step: the adapter's
 * selectedItems list and each view model's selected flag. None of the selection methods ever adds
 * a directory.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.galaxy.booxreader.cloudstorage.data.CloudFileBeanViewModel
import com.vallezo.galaxy.booxreader.databinding.ItemCloudRestoreBinding
import com.vallezo.galaxy.booxreader.databinding.ItemCloudRestoreDirectoryBinding

class CloudRestoreAdapter :
    BaseMultiItemAdapter<CloudFileBeanViewModel>() {
    companion object {
        const val ITEM_TYPE_FILE = 0
        const val ITEM_TYPE_DIRECTORY = 1

        /**
         * Maps a row to its layout: an item whose cloudBean.dir is true gets ITEM_TYPE_DIRECTORY
         * (1), and any other item gets ITEM_TYPE_FILE (0).
         */
        private fun resolveItemType(i: Int, list: List<CloudFileBeanViewModel>): Int {
            return if (list[i].cloudBean.dir) {
                ITEM_TYPE_DIRECTORY
            } else {
                ITEM_TYPE_FILE
            }
        }
    }

    /**
     * Holds the selected file view models in the order they were selected; each entry is expected
     * to also have its selected flag set to true.
     */
    private val selectedItems = mutableListOf<CloudFileBeanViewModel>()

    init {
        addItemTypeFile()
        addItemTypeDirectory()
        onItemViewType { i, list ->
            resolveItemType(i, list)
        }
    }

    fun addItemTypeFile() {
        addItemType(ITEM_TYPE_FILE,
            object : OnMultiItemAdapterListener<CloudFileBeanViewModel,
                    DataBindingHolder<ItemCloudRestoreBinding>> {
                override fun onBind(
                    holder: DataBindingHolder<ItemCloudRestoreBinding>,
                    position: Int,
                    item: CloudFileBeanViewModel?
                ) {
                    item ?: return
                    holder.binding.viewModel = item
                    // Applies the new view model at once instead of on the next frame, so a
                    // recycled row does not briefly show the previous item's values.
                    holder.binding.executePendingBindings()
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): DataBindingHolder<ItemCloudRestoreBinding> {
                    // The row is inflated without attaching it to parent because the RecyclerView
                    // attaches it itself.
                    val binding = ItemCloudRestoreBinding.inflate(
                        LayoutInflater.from(context),
                        parent, false
                    )
                    return DataBindingHolder<ItemCloudRestoreBinding>(binding)
                }

            })
    }

    fun addItemTypeDirectory() {
        addItemType(ITEM_TYPE_DIRECTORY,
            object : OnMultiItemAdapterListener<CloudFileBeanViewModel,
                    DataBindingHolder<ItemCloudRestoreDirectoryBinding>> {
                override fun onBind(
                    holder: DataBindingHolder<ItemCloudRestoreDirectoryBinding>,
                    position: Int,
                    item: CloudFileBeanViewModel?
                ) {
                    item ?: return
                    holder.binding.viewModel = item
                    holder.binding.executePendingBindings()
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): DataBindingHolder<ItemCloudRestoreDirectoryBinding> {
                    val binding = ItemCloudRestoreDirectoryBinding.inflate(
                        LayoutInflater.from(context),
                        parent, false
                    )
                    return DataBindingHolder<ItemCloudRestoreDirectoryBinding>(binding)
                }


            })
    }


    fun getSelectList(): MutableList<CloudFileBeanViewModel> {
        // Returns the adapter's own list, not a copy, so a caller that modifies it changes the
        // selection without touching any selected flags.
        return selectedItems
    }

    /**
     * Replaces the selection with the files in list. For example, given two files and one
     * directory, both files get selected set to true and end up in selectedItems, while the
     * directory is skipped.
     */
    fun setSelectList(list: List<CloudFileBeanViewModel>) {
        selectedItems.clear()

        // This local list shadows the field; the field is reached as this.selectedItems below.
        val selectedItems = mutableListOf<CloudFileBeanViewModel>()

        // Directories can't be selected, only files
        list.forEach {
            if (!it.cloudBean.dir) {
                selectedItems.add(it)
            }
        }

        selectedItems.forEach {
            it.selected.set(true)
        }

        this.selectedItems.addAll(selectedItems);
    }

    fun clearSelect() {
        // Flags are reset before the list is emptied, because after clear() the items to reset
        // would no longer be reachable.
        selectedItems.forEach {
            it.selected.set(false)
        }
        selectedItems.clear()
    }

    fun toggleSelect(viewModel: CloudFileBeanViewModel) {
        if (viewModel.cloudBean.dir) {
            return
        }
        // The item's own selected flag, not its membership in selectedItems, decides whether this
        // call adds or removes it.
        if (viewModel.selected.get()) {
            selectedItems.remove(viewModel)
            viewModel.selected.set(false)
        } else {
            selectedItems.add(viewModel)
            viewModel.selected.set(true)
        }
        return
    }


}
