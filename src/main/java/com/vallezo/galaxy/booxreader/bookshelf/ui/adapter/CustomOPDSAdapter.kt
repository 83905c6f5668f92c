/*
 * Binds OPDS item view models into data-binding holders, one layout for every row. Creation
 * inflates the layout without attaching it, and binding sets the view model and nothing more.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.galaxy.booxreader.bookshelf.data.OPDSItemViewModel
import com.vallezo.galaxy.booxreader.databinding.ItemOpdsCustomBinding

class CustomOPDSAdapter : BaseQuickAdapter<OPDSItemViewModel, DataBindingHolder<ItemOpdsCustomBinding>>() {

    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemOpdsCustomBinding>,
        position: Int,
        item: OPDSItemViewModel?,
    ) {
        if (item == null) {
            return
        }
        // Pending bindings are not executed here, so the views update on the next binding pass.
        holder.binding.viewModel = item
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): DataBindingHolder<ItemOpdsCustomBinding> {
        val binding = ItemOpdsCustomBinding.inflate(LayoutInflater.from(context),
            parent,
            false)
        return DataBindingHolder(binding)
    }
}
