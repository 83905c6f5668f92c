/*
 * Shows a list of text processor entries, each with an icon, a label and a checkbox, and lets one
 * be chosen. Binding a row starts a background load of the icon and label, and the result is
 * applied on the main thread. The checkbox is derived from the shared selectedItem. Both a tap and
 * setSelected must rebind the old selectedPos before moving it, so the previous row clears.
 */
package com.vallezo.galaxy.booxreader.read.view.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.android.sdk.extension.click
import com.vallezo.galaxy.booxreader.databinding.ItemTextProcessorBinding
import com.vallezo.galaxy.booxreader.read.data.ReaderTextProcessorInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class TextProcessorAdapter :
    BaseQuickAdapter<ReaderTextProcessorInfo, DataBindingHolder<ItemTextProcessorBinding>>() {

    var selectedItem: ReaderTextProcessorInfo? = null
    /**
     * -1 means nothing chosen yet, and refreshSelection skips any negative value.
     */
    var selectedPos = -1

    override fun onBindViewHolder(
        vh: DataBindingHolder<ItemTextProcessorBinding>,
        pos: Int,
        item: ReaderTextProcessorInfo?
    ) {
        item ?: return
        loadProcessorInfo(item) {
                drawable, label ->
            vh.binding.ivProcessorIcon.setImageDrawable(drawable)
            vh.binding.tvProcessorName.text = label
        }
        // Derived from selectedItem rather than stored per row, so rebinding a row after
        // selectedItem changes unchecks it.
        vh.binding.checkbox.isChecked = (selectedItem == item)
        vh.binding.root.click {
            applySelection(vh.binding, item, pos)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ItemTextProcessorBinding> {
        val binding: ItemTextProcessorBinding = ItemTextProcessorBinding.inflate(
            LayoutInflater.from(
                context
            ),
            parent,
            false
        )
        return DataBindingHolder<ItemTextProcessorBinding>(binding)
    }

    fun loadProcessorInfo(
        processorInfo: ReaderTextProcessorInfo,
        action: (processorIcon: Drawable?, processorLabel: CharSequence?) -> Unit
    ) {
        // The icon and label load runs on the io scheduler, then the callback runs on the main
        // thread, where views may be touched.
        Observable.just(processorInfo)
            .observeOn(Schedulers.io())
            .doOnNext {
                it.loadIcon(context.packageManager)
                it.loadLabel(context.packageManager)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                action.invoke(it.iconDrawable, it.label)
            }
            .subscribe()
    }

    fun refreshSelection() {
        if (selectedPos >= 0) {
            notifyItemChanged(selectedPos)
        }
    }

    fun applySelection(
        binding: ItemTextProcessorBinding,
        item: ReaderTextProcessorInfo,
        pos: Int
    ) {
        if (selectedItem == item) {
            return
        }
        selectedItem = item
        // Must run before selectedPos is overwritten, because it rebinds the previously chosen
        // row, which now fails the equality test and unchecks. For example, moving from row 2 to
        // row 5 refreshes row 2, then stores 5.
        refreshSelection()
        selectedPos = pos
        // The tapped row is checked directly instead of being rebound.
        binding.checkbox.isChecked = true
    }

    fun setSelected(index: Int) {
        if (index < 0 || index >= itemCount) {
            return
        }
        selectedItem = items[index]
        refreshSelection()
        selectedPos = index
        notifyItemChanged(index)
    }
}
