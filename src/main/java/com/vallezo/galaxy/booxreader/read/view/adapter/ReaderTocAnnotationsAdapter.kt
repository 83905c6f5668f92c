/*
 * Shows a book's annotations as a list. submitTocInfo hands the ReaderTocInfo annotations to the
 * base adapter, and onBindViewHolder fills each row with the annotation's style, color, quote and
 * optional note. Tapping a row asks the view model from the lambda to close the main menu and then
 * jump to that annotation.
 */
package com.vallezo.galaxy.booxreader.read.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.replicator.note.data.annotation.AnnotationInfoBean
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.databinding.ItemTocNotesListBinding
import com.vallezo.galaxy.booxreader.read.data.ReaderTocInfo
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel
import org.apache.commons.lang3.StringUtils

class ReaderTocAnnotationsAdapter(private val getViewModel: () -> ReaderBookViewModel?) :
    BaseQuickAdapter<AnnotationInfoBean, ReaderTocAnnotationsAdapter.VH>(), TocSubmitter {

    inner class VH(
        parent: ViewGroup,
        val binding: ItemTocNotesListBinding =
            ItemTocNotesListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun submitTocInfo(readerTocInfo: ReaderTocInfo) {
        submitList(readerTocInfo.annotations)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: AnnotationInfoBean?) {
        holder.binding.run {
            // A null item skips binding entirely, so the row keeps whatever it showed before.
            item ?: return@run
            annotationView.style = item.style
            annotationView.annotationColor = item.color
            annotationView.selectColor = ThemeUtils.getColorById(R.color.theme_reader_color_primary)
            val note = item.note
            // A null, empty or whitespace-only note hides the note view and clears its text, so a
            // reused row shows no earlier note.
            tvNote.visibility = if (StringUtils.isNotBlank(note)) View.VISIBLE else View.GONE
            tvNote.text = if (StringUtils.isNotBlank(note)) note else ""
            tvContent.text = item.quote
            // The listener captures this bind's item. The view model is looked up again at tap
            // time, and if the lambda returns null, neither call runs.
            holder.itemView.click {
                getViewModel.invoke()?.dismissMainMenu()
                getViewModel.invoke()?.gotoAnnotationShape(item)
            }
        }
    }
}
