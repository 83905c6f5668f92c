/*
 * Holds a single placeholder string so that one footer row with a fixed layout appears, and that
 * row has no data to bind.
 */
package com.vallezo.galaxy.booxreader.account.ui.adapter

import android.content.Context
import android.view.ViewGroup

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.vallezo.galaxy.booxreader.R

class FeedbackPickPictureFooterAdapter : BaseQuickAdapter<String, QuickViewHolder>() {

    init {
        // Seeding the list in init makes the footer count as one item from construction.
        add(footerTag)
    }

    /**
     * Nothing is bound because the footer layout is static.
     */
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) = Unit

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_feedback_picture_footer, parent)
    }

    companion object {
        const val footerTag = "FeedbackPickPictureFoot"
    }
}
