/*
 * Shows a list of transfer records, one row per record with only its filename, in rows inflated
 * from the item_transfer_record data-binding layout.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.android.sdk.transfer.common.model.TransferRecord
import com.vallezo.galaxy.booxreader.databinding.ItemTransferRecordBinding

class TransferRecordAdapter :
    BaseQuickAdapter<TransferRecord, DataBindingHolder<ItemTransferRecordBinding>>() {
    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemTransferRecordBinding>,
        position: Int,
        item: TransferRecord?,
    ) {
        // A null item returns early, so a recycled row keeps whatever filename it showed before.
        item ?: return
        val record = item
        holder.binding.tvTransferFileName.text = record.filename()
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): DataBindingHolder<ItemTransferRecordBinding> =
        DataBindingHolder(ItemTransferRecordBinding.inflate(LayoutInflater.from(context), parent, false))
}
