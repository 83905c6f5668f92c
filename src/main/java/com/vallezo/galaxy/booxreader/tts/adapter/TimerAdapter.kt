/*
 * Shows a list of TimerViewModel rows through data binding. onCreateViewHolder inflates an
 * ItemListTimerBinding for each row, and onBindViewHolder sets the item as that binding's
 * viewModel. When a callback has been set through setItemClickCallBack, a click on the row passes
 * the row's item to it.
 */
package com.vallezo.galaxy.booxreader.tts.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.tts.viewmodel.TimerViewModel
import com.vallezo.galaxy.booxreader.databinding.ItemListTimerBinding

class TimerAdapter :
    BaseQuickAdapter<TimerViewModel, DataBindingHolder<ItemListTimerBinding>>() {

    private var itemClickCallback: ((TimerViewModel) -> Unit)? = null

    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemListTimerBinding>,
        position: Int,
        item: TimerViewModel?
    ) {
        // A null item is skipped, so the holder keeps whatever it showed last.
        val timerViewModel = item ?: return
        holder.binding.viewModel = timerViewModel
        holder.binding.executePendingBindings()
        // The callback is read at bind time, so it should be set before rows bind; rows that are
        // already bound keep the callback they were given.
        itemClickCallback?.let { callback ->
            holder.binding.root.click {
                callback(timerViewModel)
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ItemListTimerBinding> {
        val binding = ItemListTimerBinding.inflate(LayoutInflater.from(context), parent, false)
        return DataBindingHolder(binding)
    }

    fun setItemClickCallBack(callback: ((TimerViewModel) -> Unit)?) {
        itemClickCallback = callback
    }
}
