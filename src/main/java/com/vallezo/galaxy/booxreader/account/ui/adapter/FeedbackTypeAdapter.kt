/*
 * Lists the feedback categories from the feedback_type_array string resource and keeps one of them
 * selected by position. checkType moves the selection and refreshes only the two rows it affects.
 */
package com.vallezo.galaxy.booxreader.account.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.databinding.ItemFeedbackTypeLayoutBinding

class FeedbackTypeAdapter(resourceContext: Context) :
    BaseQuickAdapter<String, DataBindingHolder<ItemFeedbackTypeLayoutBinding>>() {
    /**
     * Index of the selected row; it starts at 0, so the first type stays selected until checkType
     * is called.
     */
    var checkPos = 0

    init {
        // Loads the list once at construction, using the context passed in rather than the
        // adapter's attached context.
        resourceContext.resources.getStringArray(R.array.feedback_type_array).toList().also {
            submitList(it)
        }
    }

    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemFeedbackTypeLayoutBinding>,
        position: Int,
        item: String?
    ) {
        holder.binding.tvItem.text = item
        // The selected state sets the row's look through isSelected.
        holder.binding.tvItem.isSelected = position == checkPos
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ItemFeedbackTypeLayoutBinding> {
        return DataBindingHolder(
            ItemFeedbackTypeLayoutBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    fun checkType(pos: Int) {
        // Selecting the current row again does nothing, which avoids two needless redraws.
        if (pos == checkPos) return
        val oldSelect = checkPos
        checkPos = pos
        // Refreshes the old row first to clear its highlight, then the new one; moving from 0 to 2
        // rebinds only rows 0 and 2.
        notifyItemChanged(oldSelect)
        notifyItemChanged(checkPos)
    }
}
