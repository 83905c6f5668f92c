/*
 * Shows a list of system fonts with each name drawn in its own typeface, and highlights the font
 * that matches the current document theme. Typefaces are loaded by file path and kept in a cache
 * of weak references, so a later bind can reuse a face that is still held elsewhere. The selection
 * is worked out again whenever a new list is submitted or the theme model changes. Each change
 * goes through syncSelectionWithFontFaces to applySelectedPosition, which redraws the old and new
 * rows.
 */
package com.vallezo.galaxy.booxreader.read.view.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.vallezo.android.sdk.base.extension.elementsEqual
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.setViewVisibleOrInvisible
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.TypeFaceUtils
import com.vallezo.android.sdk.extension.scrollToPositionIfInVisible
import com.vallezo.galaxy.booxreader.databinding.ItemReaderSystemFontBinding
import com.vallezo.galaxy.booxreader.read.data.DocThemeStyleModel
import com.vallezo.galaxy.booxreader.read.data.ReaderFontInfo
import com.vallezo.galaxy.booxreader.read.data.getFontPath
import java.lang.ref.WeakReference

class ReaderSystemFontListAdapter :
    BaseQuickAdapter<ReaderFontInfo, ReaderSystemFontListAdapter.VH>() {
    class VH(
        parent: ViewGroup,
        val binding: ItemReaderSystemFontBinding = ItemReaderSystemFontBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Keyed by font file path. The values are weak, so a face can be reclaimed, and a cleared
     * entry just leads to another load.
     */
    val typefaceCache = LinkedHashMap<String, WeakReference<Typeface>>()
    /**
     * NO_POSITION (-1) means no row is highlighted. applySelectedPosition only notifies and
     * scrolls for positions >= 0.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: ReaderFontInfo?
    ) {
        item ?: return
        holder.binding.tvFontName.text = item.fontInfo?.fontName
        // A null path becomes an empty string, so the one blank check below covers both missing
        // and empty paths.
        val fontFilePath = item.getFontPath() ?: ""
        val isOnVPlace = position == selectedPosition
        if (fontFilePath.isNotBlank()) {
            holder.binding.root.isEnabled = true
            // get() returns null once the face has been collected, and that is handled the same as
            // a cache miss.
            val typeface = typefaceCache[fontFilePath]?.get()
            if (typeface != null) {
                holder.binding.tvFontName.typeface = typeface
            } else {
                // The cache is only written in this trailing callback. Until it stores a face,
                // binds for the same path load it again.
                TypeFaceUtils.loadTypeface(
                    holder.binding.tvFontName,
                    fontFilePath,
                    TypeFaceUtils.DEFAULT_FAILED_CALLBACK
                ) {
                    typefaceCache[fontFilePath] =
                        WeakReference(it)
                }
            }
        } else {
            // Holders are recycled, so the typeface must be cleared here or the font of a
            // previously bound row would stay visible.
            holder.binding.tvFontName.typeface = null
            holder.binding.root.isEnabled = false
            Debug.e(
                ReaderSystemFontListAdapter::class.java,
                "${fontFilePath} system font not found"
            )
        }

        holder.binding.vPlace.isSelected = isOnVPlace
        holder.binding.vPlaceBG.setViewVisibleOrInvisible(isOnVPlace)
        // The final enabled state depends only on selection and overrides both earlier
        // assignments. The selected row is disabled and every other row is enabled.
        holder.binding.root.isEnabled = !isOnVPlace
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH =
        VH(parent)

    var docThemeModel: DocThemeStyleModel? = null

    fun syncSelectionWithFontFaces() {
        // 当前主题非系统字体时不应选中任何系统字体
        val model = docThemeModel
        if (model == null || !model.getThemeFontType().isSystem()) {
            applySelectedPosition(RecyclerView.NO_POSITION)
            return
        }
        val faces = model.getFontFaceList()
        var matched = false
        // The first item whose fontPathList equals the theme's faces wins, and later items with
        // the same list are ignored. If that index is already selected, nothing is notified.
        items.forEachIndexed { index, fontInfo ->
            if (!matched && faces.toList().elementsEqual(fontInfo.fontInfo?.fontPathList)) {
                matched = true
                if (index != selectedPosition) {
                    applySelectedPosition(index)
                }
            }
        }
        if (!matched) {
            applySelectedPosition(RecyclerView.NO_POSITION)
        }
    }

    /**
     * Going from 2 to 5 redraws rows 2 and 5 and scrolls to 5. Passing NO_POSITION only redraws
     * the old row.
     */
    fun applySelectedPosition(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        if (previous >= 0) {
            notifyItemChanged(previous)
        }
        if (position >= 0) {
            notifyItemChanged(position)
            recyclerView.scrollToPositionIfInVisible(position)
        }
    }

    /**
     * Positions may point to different fonts after a new list, so the highlight is matched again
     * against the theme.
     */
    override fun submitList(list: List<ReaderFontInfo>?) {
        super.submitList(list)
        syncSelectionWithFontFaces()
    }

    fun updateDocThemeStyleModel(docThemeModel: DocThemeStyleModel) {
        this.docThemeModel = docThemeModel
        syncSelectionWithFontFaces()
    }
}
