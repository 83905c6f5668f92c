/*
 * Binds the sub-style options of a quote card, each a QuoteCardStyle passed straight to the layout
 * binding. Every created holder clips its thumbnail to a rounded rectangle whose corner radius is
 * half the shorter side. That gives a circle for a square thumbnail and a pill otherwise. One
 * selected index is kept here, and changing it rebinds only the previous and the new row.
 */
package com.vallezo.galaxy.booxreader.quotecard.adapter

import android.content.Context
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.galaxy.booxreader.databinding.DialogQuoteCardPreviewStyleSubOptionBinding
import com.vallezo.galaxy.booxreader.quotecard.data.QuoteCardStyle
import kotlin.math.min

class QuoteCardSubStyleListAdapter : BaseQuickAdapter<QuoteCardStyle, DataBindingHolder<DialogQuoteCardPreviewStyleSubOptionBinding>>() {

    /**
     * Starts at 0, so the first item is marked until select is called. The mark is set on the
     * indicator view, not on the row root.
     */
    private var selectedIndex = 0

    override fun onBindViewHolder(
        holder: DataBindingHolder<DialogQuoteCardPreviewStyleSubOptionBinding>,
        position: Int,
        item: QuoteCardStyle?
    ) {
        holder.binding.run {
            setModel(item)
            indicator.isSelected = position == selectedIndex
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<DialogQuoteCardPreviewStyleSubOptionBinding> {
        val binding = DialogQuoteCardPreviewStyleSubOptionBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return DataBindingHolder(binding).apply {
            val v = binding.thumb
            v.clipToOutline = true
            // Clip the thumbnail to a pill/circle shape
            v.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    if (view == null) return
                    // A 40x120 thumbnail gives a radius of 20, which fully rounds the short ends.
                    // Integer division drops half a pixel on odd sizes, so a 41-wide thumbnail
                    // also gets 20.
                    val radius = min(view.width, view.height) / 2
                    outline?.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
                }
            }
        }
    }

    /**
     * Selecting the index that is already selected does nothing and triggers no rebind.
     */
    fun select(index: Int) {
        if (selectedIndex == index) {
            return
        }
        val oldIndex = selectedIndex
        selectedIndex = index
        notifyItemChanged(oldIndex)
        notifyItemChanged(selectedIndex)
    }
}
