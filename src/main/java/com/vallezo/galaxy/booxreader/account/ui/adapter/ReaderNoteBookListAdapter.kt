/*
 * Binds each annotated book to a row showing its note count, title, progress line and cover
 * thumbnail. All of these come from the AnnotationBookModel and its metadata, read through the
 * holder's view binding.
 */
package com.vallezo.galaxy.booxreader.account.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseQuickAdapter
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.data.AnnotationBookModel
import com.vallezo.galaxy.booxreader.common.data.BuiltInFonts
import com.vallezo.galaxy.booxreader.databinding.ItemListReaderNoteBookListBinding

class ReaderNoteBookListAdapter : BaseQuickAdapter<AnnotationBookModel, ReaderNoteBookListAdapter.ItemViewHolder>() {
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, item: AnnotationBookModel?) {

        val metadata = item?.metadataModel?.metadata

        val tvNoteCount = holder.viewBinding.tvNoteCount
        val tvTitle = holder.viewBinding.tvTitle
        val tvProgress = holder.viewBinding.tvProgress
        val ivThumbnail = holder.viewBinding.ivThumbnail

        // The count is the size of annotationModelList formatted into book_note_count. It is set
        // through BuiltInFonts.setMultiLanguageText rather than assigned directly.
        ResManager.getString(R.string.book_note_count, item?.annotationModelList?.size).apply {
            BuiltInFonts.setMultiLanguageText(tvNoteCount, this)
        }
        tvTitle.text = metadata?.name
        // reading status 2 means the book is finished
        tvProgress.text = if (metadata?.readingStatus == 2) {
            ResManager.getStringSafely(R.string.read_complete)
        } else {
            // Any other status, including missing metadata, shows the percentage formatted into
            // read_progress.
            ResManager.getStringSafely(R.string.read_progress, metadata?.progressPercent)
        }

        // The thumbnail is only requested when metadataModel exists; otherwise the image view
        // keeps its previous content.
        item?.metadataModel?.apply { loadIntoImageView(ivThumbnail) }

    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemViewHolder {
        val viewBinding = ItemListReaderNoteBookListBinding.inflate(LayoutInflater.from(context), parent, false)
        return ItemViewHolder(viewBinding)
    }

    class ItemViewHolder(val viewBinding: ItemListReaderNoteBookListBinding) :
        RecyclerView.ViewHolder(viewBinding.getRoot())
}
