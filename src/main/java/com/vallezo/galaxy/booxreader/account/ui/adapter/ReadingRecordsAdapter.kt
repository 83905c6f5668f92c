/*
 * Lists books with their reading time, showing for each the minutes read, the title, a progress
 * text and bar, and a cover. A finished book shows a completion label in the secondary colour with
 * the bar hidden. Any other book shows its percentage in the primary colour with the bar visible.
 */
package com.vallezo.galaxy.booxreader.account.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseQuickAdapter
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.data.BuiltInFonts
import com.vallezo.galaxy.booxreader.common.data.ReadingBookModelBean
import com.vallezo.galaxy.booxreader.databinding.ItemListReadingRecordsBinding
import com.vallezo.galaxy.booxreader.utils.StatisticsUtils

class ReadingRecordsAdapter : BaseQuickAdapter<ReadingBookModelBean, ReadingRecordsAdapter.ItemViewHolder>() {
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, item: ReadingBookModelBean?) {

        val metadata = item?.bookModel?.metadata

        val tvReadTime = holder.viewBinding.tvReadTime
        val tvTitle = holder.viewBinding.tvTitle
        val tvProgress = holder.viewBinding.tvProgress
        val progressBar = holder.viewBinding.progressBar
        val ivThumbnail = holder.viewBinding.ivThumbnail

        // A null item leaves every view as it was last bound.
        if (item != null) {
            ResManager.getString(
                R.string.minutes_label,
                StatisticsUtils.formatDurationToMinutes(item.readDuration).toString()
            ).apply { BuiltInFonts.setMultiLanguageText(tvReadTime, this) }
            tvTitle.text = metadata?.name
            // reading status 2 means the book is finished
            val readStatus =
                metadata?.readingStatus == 2
            val progressStr = if (readStatus) {
                ResManager.getStringSafely(R.string.read_complete)
            } else {
                // The percentage is built by appending a sign to the number, so 42 becomes "42%",
                // instead of coming from a string resource.
                metadata?.progressPercent.toString() + "%"
            }
            tvProgress.text = progressStr
            // Colour and visibility are set in both branches, so a reused holder never keeps the
            // style of a book it showed earlier.
            tvProgress.setTextColor(
                if (readStatus) ThemeUtils.getColorById(R.color.text_icon_secondary_color)
                else ThemeUtils.getColorById(R.color.primary_color_01)
            )
            progressBar.visibility = if (readStatus) View.GONE else View.VISIBLE
            // The bar's value is only updated when progressPercent is non-null. For a finished
            // book it is still set, even though the bar is hidden.
            metadata?.progressPercent?.apply { progressBar.progress = this }
            item.bookModel.apply { loadIntoImageView(ivThumbnail) }
        }

    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemViewHolder {
        val viewBinding = ItemListReadingRecordsBinding.inflate(LayoutInflater.from(context), parent, false)
        return ItemViewHolder(viewBinding)
    }

    class ItemViewHolder(val viewBinding: ItemListReadingRecordsBinding) :
        RecyclerView.ViewHolder(viewBinding.getRoot())
}
