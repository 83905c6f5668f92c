/*
 * Displays picked image Uris as thumbnails. For each row, GlideReader loads the Uri into the row's
 * image view, using the adapter's context.
 */
package com.vallezo.galaxy.booxreader.account.ui.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.galaxy.booxreader.common.glide.GlideReader
import com.vallezo.galaxy.booxreader.databinding.ItemFeedbackPictureLayoutBinding

class FeedbackPictureAdapter :
    BaseQuickAdapter<Uri, DataBindingHolder<ItemFeedbackPictureLayoutBinding>>() {

    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemFeedbackPictureLayoutBinding>,
        position: Int,
        item: Uri?
    ) {
        // Loading on every bind replaces the image the recycled view showed before with the one
        // for this position.
        GlideReader.with(context).load(item).into(holder.binding.ivNoteThumbnail)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ItemFeedbackPictureLayoutBinding> {
        // Inflates without attaching, because RecyclerView adds the row to the parent itself.
        return DataBindingHolder(
            ItemFeedbackPictureLayoutBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }
}
