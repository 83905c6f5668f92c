/*
 * Lists every theme color type as a swatch and marks the one named in docThemeStyleData. A row
 * click rewrites the stored color name and rebinds the old and new rows. It then passes the data
 * to the view model to update and apply, and logs a statistics event. updateCurrentDocTheme
 * replaces the data from outside, and clicks are ignored while viewModel is null.
 */
package com.vallezo.galaxy.booxreader.read.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.vallezo.android.sdk.base.extension.runCatching
import com.vallezo.android.sdk.base.extension.setViewVisibleOrInvisible
import com.vallezo.android.sdk.reader.db.model.DocThemeColorType
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleData
import com.vallezo.galaxy.booxreader.common.extension.setOnItemClick
import com.vallezo.galaxy.booxreader.common.handler.OnyxStatisticsEventHandler
import com.vallezo.galaxy.booxreader.databinding.ItemThemeColorListBinding
import com.vallezo.galaxy.booxreader.read.extension.DocThemeStyleExtension
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel

class ThemeColorAdapter(
    var viewModel: ReaderBookViewModel? = null
) : BaseQuickAdapter<DocThemeColorType, ThemeColorAdapter.VH>() {

    /**
     * Replaced by updateCurrentDocTheme and otherwise changed in place by clicks, so an object
     * passed in there sees the new color name too.
     */
    private var docThemeStyleData = DocThemeStyleData()

    init {
        submitList(DocThemeColorType.entries)

        setOnItemClick { _, item, pos ->
            val readerViewModel = viewModel ?: return@setOnItemClick

            if (isSelected(item)) return@setOnItemClick

            // Looked up before the name changes, because isSelected reads docThemeStyleData, and
            // after the write the old row could no longer be found.
            val selectedPos = items.indexOfFirst { data -> isSelected(data) }

            docThemeStyleData.docThemeColorType = item.name

            notifyItemChanged(pos)
            if (selectedPos >= 0) {
                notifyItemChanged(selectedPos)
            }
            readerViewModel.updateDocThemeStyleChanged(docThemeStyleData)
            readerViewModel.applyDocThemeStyle(docThemeStyleData)

            val name = item.name.lowercase()
            // The position is sent 1-based, so the first swatch reports 1.
            OnyxStatisticsEventHandler.readerBgColorEvent(pos + 1,
                name)
        }
    }

    override fun onBindViewHolder(vh: VH, pos: Int, item: DocThemeColorType?) {
        item ?: return

        vh.binding.ivThemeColor
            .setImageResource(DocThemeStyleExtension.getColorRes(item))
        vh.binding.ivThemeColorSelected
            .setViewVisibleOrInvisible(isSelected(item))
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    /**
     * Inflates its own binding from the parent's context without attaching it, so
     * onCreateViewHolder only has to pass the parent.
     */
    class VH(
        parent: ViewGroup,
        val binding: ItemThemeColorListBinding =
            ItemThemeColorListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
    ) : RecyclerView.ViewHolder(binding.root)

    // A missing or unknown stored color type counts as YELLOW.
    fun isSelected(type: DocThemeColorType): Boolean {
        /**
         * valueOf matches exact, case-sensitive names, so a stored name in another case also falls
         * back to the YELLOW default.
         */
        val selected = docThemeStyleData.docThemeColorType?.runCatching {
            DocThemeColorType.valueOf(this)
        }?.getOrDefault(DocThemeColorType.YELLOW) ?: DocThemeColorType.YELLOW

        return type == selected
    }

    fun updateCurrentDocTheme(docThemeStyleData: DocThemeStyleData) {
        this.docThemeStyleData = docThemeStyleData
        // Resubmits the same entries so the list is refreshed against the new data.
        submitList(DocThemeColorType.entries)
    }
}
