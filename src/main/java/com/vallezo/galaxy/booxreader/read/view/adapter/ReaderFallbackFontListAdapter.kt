/*
 * Lists the fonts that can serve as fallback fonts for the document theme style. Fonts are matched
 * to the model's fallback list by file path: matching fonts are marked selected and moved to the
 * front in that list's order. Every list passed to submitList is sorted this way, and sortList
 * re-sorts the current items after the fallback list changes. A cloud font that cannot be selected
 * yet shows its cached preview image, and a font being downloaded shows a progress bar in place of
 * its name.
 */
package com.vallezo.galaxy.booxreader.read.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseQuickAdapter
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.setViewVisibleOrInvisible
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.TypeFaceUtils
import com.vallezo.android.sdk.extension.loadLocal
import com.vallezo.android.sdk.replicator.note.db.model.FontModelExt.getCachedPreviewFile
import com.vallezo.android.sdk.replicator.note.db.model.FontModelExt.isDownloaded
import com.vallezo.android.sdk.replicator.note.db.model.FontModelExt.isDownloading
import com.vallezo.android.sdk.replicator.note.db.model.FontModelExt.isThumbnailCached
import com.vallezo.galaxy.booxreader.databinding.ItemReaderFallbackFontBinding
import com.vallezo.galaxy.booxreader.read.data.DocThemeStyleModel
import com.vallezo.galaxy.booxreader.read.data.ReaderFontInfo
import com.vallezo.galaxy.booxreader.read.data.fontExist
import com.vallezo.galaxy.booxreader.read.data.getFontPath

import java.util.TreeMap

class ReaderFallbackFontListAdapter : BaseQuickAdapter<ReaderFontInfo, ReaderFallbackFontListAdapter.VH>() {
    /**
     * Supplies the fallback font list. While it is null, rows show only the font name and lists
     * are not reordered.
     */
    var docThemeModel: DocThemeStyleModel? = null
    class VH(
        parent: ViewGroup,
        val binding: ItemReaderFallbackFontBinding = ItemReaderFallbackFontBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: ReaderFontInfo?
    ) {
        item ?: return
        holder.binding.tvFontName.text = item.fontName
        /**
         * Without a model, binding stops after the name, and the rest of the row keeps its
         * recycled state.
         */
        val model = docThemeModel ?: return
        val path = item.getFontPath() ?: ""
        val selected = model.getFallbackFontList().contains(path)
        /**
         * Local fonts can always be selected. A cloud font can be selected unless its model
         * reports it is not downloaded; a null fontModel counts as selectable, because null !=
         * false.
         */
        val canSelect = if (!item.type.isCloud()) {
            // all font supported
            true
        } else {
            val cloudFont = item.fontModel?.isDownloaded() != false
            cloudFont
        }
        val isDownloading = item.fontModel?.isDownloading() == true
        /**
         * The font's own typeface is used only when its file exists and no download is running.
         * Otherwise the typeface is cleared, so a recycled row does not keep a previous font's
         * look.
         */
        if (!isDownloading && item.fontExist() && path.isNotBlank()) {
            TypeFaceUtils.loadTypeface(holder.binding.tvFontName, path, TypeFaceUtils.DEFAULT_FAILED_CALLBACK)
        } else {
            holder.binding.tvFontName.typeface = null
        }
        val cloudPreviewExist = if (item.type.isCloud()) {
            item.fontModel?.isThumbnailCached() == true
        } else {
            false
        }
        /**
         * A thumbnail is used only for a cloud font that cannot be selected yet and has a cached
         * preview.
         */
        val showThumbView = !canSelect && cloudPreviewExist
        if (showThumbView) {
            holder.binding.ivFontThumb.loadLocal(item.fontModel?.getCachedPreviewFile() ?: "")
        }
        if (isDownloading) {
            // Progress is divided by 100 for the bar, so 45 becomes 0.45.
            holder.binding.pbDownload.setProgress(item.progressInfo.progress.toFloat() / 100.toFloat())
        }

        setViewVisibleOrInvisible(holder.binding.ivMenu, selected)
        setViewVisibleOrInvisible(holder.binding.ivCloudDownload, !selected && !isDownloading)
        setViewVisibleOrInvisible(holder.binding.pbDownload, isDownloading)
        /**
         * While downloading, the thumb view stays visible beside the progress bar and the name is
         * hidden.
         */
        setViewVisibleOrInvisible(holder.binding.ivFontThumb, showThumbView || isDownloading)
        setViewVisibleOrInvisible(holder.binding.tvFontName, !showThumbView && !isDownloading)
        holder.binding.tvFontName.isSelected = selected
        /**
         * The row is enabled only when it is selected and not downloading.
         */
        holder.binding.root.isEnabled = selected && !isDownloading
        Debug.d(ReaderFallbackFontListAdapter::class.java, "isDownloading: $isDownloading, showThumbView: $showThumbView, ${item.fontName}")
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): VH {
        return VH(parent)
    }
    fun sortByFallbackFont(list: List<ReaderFontInfo>?): List<ReaderFontInfo> {
        // A null list gives an empty list. A missing model or an empty fallback list returns the
        // input unchanged.
        list ?: return emptyList()
        val model = docThemeModel ?: return list
        val fallbackFontList = model.getFallbackFontList()
        if (fallbackFontList.isEmpty()) {
            return list
        }
        val resultList = mutableListOf<ReaderFontInfo>()
        val fallbackFontList2 = mutableListOf<ReaderFontInfo>()
        // TreeMap keys are positions in the fallback list, so matched fonts come out in that
        // list's order. For example, fallback [b, a] and items [a, c, b] give [b, a, c]. Unmatched
        // fonts keep their input order after the matched ones.
        val map = TreeMap<Int, ReaderFontInfo>()
        for (item in list) {
            val position = fallbackFontList.indexOf(item.getFontPath() ?: "")
            if (position >= 0) {
                map[position] = item
            } else {
                fallbackFontList2.add(item)
            }
        }
        resultList.addAll(map.values)
        resultList.addAll(fallbackFontList2)
        return resultList
    }

    fun sortList() {
        docThemeModel ?: return
        // Calls super directly, because the overridden submitList would sort a second time.
        super.submitList(sortByFallbackFont(items))
    }

    override fun submitList(list: List<ReaderFontInfo>?) {
        // Every list submitted from outside is sorted first, so selected fallbacks always lead the
        // list.
        super.submitList(sortByFallbackFont(list))
    }
}
