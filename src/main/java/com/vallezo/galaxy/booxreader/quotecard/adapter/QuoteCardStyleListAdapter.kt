/*
 * Binds the quote-card style options, one row per style, and each row carries a download progress
 * fraction. One selected position is kept here and moved with select, which refreshes only the old
 * and new rows. updateProgress finds a row by its style, changes its progress in place and rebinds
 * that row, so the progress bar shows while a download is partway done.
 */
package com.vallezo.galaxy.booxreader.quotecard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.galaxy.booxreader.databinding.DialogQuoteCardPreviewStyleOptionBinding
import com.vallezo.galaxy.booxreader.quotecard.data.QuoteCardStyleType

class QuoteCardStyleListAdapter : BaseQuickAdapter<QuoteCardStyleListAdapter.ItemData, DataBindingHolder<DialogQuoteCardPreviewStyleOptionBinding>>() {

    /**
     * Index of the highlighted row. It starts at 0, so the first row shows as selected before any
     * select call, and it is not checked against the list size.
     */
    private var selectedIndex = 0

    /**
     * progress is a fraction from 0 to 1. It is mutable so updateProgress can change it without
     * resubmitting the list.
     */
    data class ItemData(val styleType: QuoteCardStyleType, var progress: Float)

    override fun onBindViewHolder(
        holder: DataBindingHolder<DialogQuoteCardPreviewStyleOptionBinding>,
        position: Int,
        item: ItemData?
    ) {
        val data = item ?: return
        holder.binding.run {
            setModel(data.styleType)
            root.isSelected = position == selectedIndex
            // For example, 0.42 shows as 42. The bar is visible only strictly between 0 and 1, so
            // a fresh row (0) and a finished one (1) both hide it.
            pbDownload.progress = (100 * data.progress).toInt()
            pbDownload.setViewVisibleOrGone(data.progress > 0 && data.progress < 1.0)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<DialogQuoteCardPreviewStyleOptionBinding> {
        return DataBindingHolder(
            DialogQuoteCardPreviewStyleOptionBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
        )
    }

    fun select(index: Int) {
        if (selectedIndex == index) {
            return
        }
        val oldIndex = selectedIndex
        selectedIndex = index
        notifyItemChanged(oldIndex)
        notifyItemChanged(selectedIndex)
    }

    fun submitStyleTypeList(list: List<QuoteCardStyleType>) {
        submitList(list.map { ItemData(it, 0f) })
    }

    fun updateProgress(styleType: QuoteCardStyleType, progress: Float) {
        // Only the first row with an equal style is updated, and a style not in the list is
        // ignored.
        val index = items.indexOfFirst { it.styleType == styleType }
        if (index < 0) {
            return
        }
        items.getOrNull(index)?.progress = progress
        notifyItemChanged(index)
    }
}
