/*
 * Adapter that shows SDCardViewModel items as data-bound directory rows. Each created row inflates
 * its own ItemScanDirectoryBinding, and binding a row just assigns the item as the layout's
 * viewModel.
 */
package com.vallezo.android.sdk.scanfile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.android.sdk.data.SDCardViewModel
import com.vallezo.android.sdk.imagepicker.databinding.ItemScanDirectoryBinding

class ScanFilesAdapter : BaseQuickAdapter<SDCardViewModel, DataBindingHolder<ItemScanDirectoryBinding>>() {
    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemScanDirectoryBinding>,
        position: Int,
        item: SDCardViewModel?,
    ) {
        // A null item leaves the row showing whatever it last bound.
        if (item == null) {
            return
        }
        holder.binding.viewModel = item
        // Applies the binding now, so a reused row shows the new item's values at once instead of
        // the previous item's.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): DataBindingHolder<ItemScanDirectoryBinding> {
        val binding = ItemScanDirectoryBinding.inflate(LayoutInflater.from(context), parent, false)
        return DataBindingHolder(binding)
    }
}
