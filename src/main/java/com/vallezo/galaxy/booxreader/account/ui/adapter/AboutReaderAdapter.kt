/*
 * Shows a list of AboutReaderItem entries, one data-bound row each, and takes the row text from
 * the item's string resource id.
 */
package com.vallezo.galaxy.booxreader.account.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.galaxy.booxreader.account.data.AboutReaderItem
import com.vallezo.galaxy.booxreader.databinding.ItemAboutReaderBinding

class AboutReaderAdapter :
    BaseQuickAdapter<AboutReaderItem, DataBindingHolder<ItemAboutReaderBinding>>() {

    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemAboutReaderBinding>,
        position: Int,
        item: AboutReaderItem?
    ) {
        // A null item leaves the recycled row showing whatever it was last bound to.
        item ?: return
        holder.binding.tvContent.setText(item.resId)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ItemAboutReaderBinding> {
        // Passes false for attaching because RecyclerView adds the row to the parent itself; the
        // inflated view must not be added here as well.
        return DataBindingHolder(
            ItemAboutReaderBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }
}
