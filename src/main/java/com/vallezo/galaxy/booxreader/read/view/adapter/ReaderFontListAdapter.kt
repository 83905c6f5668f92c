/*
 * Shows reader fonts in a RecyclerView as three row kinds, font rows, divider rows and system-font
 * rows, with resolveItemType choosing the kind for each item. The selected row is kept in
 * selectedPosition and recomputed by refreshSelection whenever a list is submitted or a new
 * DocThemeStyleModel arrives, matching the theme's font type and, for local or cloud fonts, its
 * first font path. Font and system rows draw their label in the font itself, loading typefaces
 * from file through TypeFaceUtils and keeping them in typefaceCache by path. Font rows also show
 * download progress, or a cached thumbnail for cloud fonts not yet downloaded.
 */
package com.vallezo.galaxy.booxreader.read.view.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.setMargins
import com.vallezo.android.sdk.base.extension.setViewVisibleOrInvisible
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.TypeFaceUtils
import com.vallezo.android.sdk.extension.loadLocal
import com.vallezo.android.sdk.extension.scrollToPositionIfInVisible
import com.vallezo.android.sdk.replicator.note.db.model.FontModelExt
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.databinding.ItemDividerHorizontalBinding
import com.vallezo.galaxy.booxreader.databinding.ItemReaderFontListBinding
import com.vallezo.galaxy.booxreader.databinding.ItemReaderSystemFontArrowBinding
import com.vallezo.galaxy.booxreader.read.data.DocThemeStyleModel
import com.vallezo.galaxy.booxreader.read.data.ReaderFontInfo
import com.vallezo.galaxy.booxreader.read.data.fontExist
import com.vallezo.galaxy.booxreader.read.data.getFontPath
import java.lang.ref.WeakReference

class ReaderFontListAdapter : BaseMultiItemAdapter<ReaderFontInfo>() {
    /**
     * Theme whose font decides the selection; while it is null refreshSelection clears the
     * selection to -1.
     */
    private var themeStyleModel: DocThemeStyleModel? = null
    /**
     * Typefaces keyed by font file path and held weakly, so a collected entry reads back as null
     * and the next bind loads the file again; emptied when the adapter leaves its RecyclerView.
     */
    val typefaceCache = mutableMapOf<String, WeakReference<Typeface>>()

    companion object {
        const val ITEM_TYPE_UNKNOWN: Int = 0
        const val ITEM_TYPE_FONT: Int = 1
        const val ITEM_TYPE_DIVIDER: Int = 2
        const val ITEM_TYPE_SYSTEM: Int = 3
        // The divider flag is checked before the type, so a divider item with a system type still
        // becomes ITEM_TYPE_DIVIDER; a position outside the list yields ITEM_TYPE_UNKNOWN.
        private fun resolveItemType(position: Int,  items: List<ReaderFontInfo>): Int {
            val item = items.getOrNull(position) ?: return ITEM_TYPE_UNKNOWN
            return if (item.divider) {
                ITEM_TYPE_DIVIDER
            }
            else if (item.type.isSystem()) {
                ITEM_TYPE_SYSTEM
            }
            else {
                ITEM_TYPE_FONT
            }
        }
    }
    /**
     * Holds no binding because divider rows bind nothing.
     */
    class DividerHolder(binding: ItemDividerHorizontalBinding)  : RecyclerView.ViewHolder(binding.root)

    class SystemFontHolder(val binding: ItemReaderSystemFontArrowBinding)  : RecyclerView.ViewHolder(binding.root) {
    }

    class VH(parent: ViewGroup, val    binding: ItemReaderFontListBinding = ItemReaderFontListBinding.inflate(LayoutInflater.from(parent.context), parent, false))   :
        RecyclerView.ViewHolder(
            binding.root
        )

    /**
     * Looks up the view type at the position and applies isFullSpanItem, so divider positions
     * report true.
     */
    fun isFullSpanItemByPosition(position: Int): Boolean {
        return isFullSpanItem(getItemViewType(position))
    }

    /**
     * Adds divider rows to whatever types the base adapter already treats as full span.
     */
    override fun isFullSpanItem(itemType: Int): Boolean {
        return super.isFullSpanItem(itemType) || itemType == ITEM_TYPE_DIVIDER
    }

    /**
     * Adapter position of the selected row, or -1 for none; both bind paths compare their position
     * against it.
     */
    private var selectedPosition = -1

    /**
     * Each type the resolver can return for a real item is registered here before the resolver is
     * installed.
     */
    init {
        addFontType()
        addDividerType()
        addSystemType()
        onItemViewType { position, list  ->
            resolveItemType(position, list)
        }

    }

    private fun addDividerType() {
        addItemType(ITEM_TYPE_DIVIDER, object :
            OnMultiItemAdapterListener<ReaderFontInfo, DividerHolder> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): DividerHolder {
                val binding = ItemDividerHorizontalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val margin = ResManager.getDimens(R.dimen.dp_8)
                binding.root.setMargins(margin)
                // The divider view is disabled at creation and never re-enabled, since its onBind
                // is empty.
                binding.root.isEnabled = false
                return DividerHolder(binding)
            }

            override fun onBind(holder: DividerHolder, position: Int, item: ReaderFontInfo?) {
            }
        })
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Drops the cached typefaces so they are not held after the list goes away.
        typefaceCache.clear()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is VH -> {
                // Clears the font on a recycled font row so a reused holder does not keep the
                // previous font when bindFontItem takes its null-typeface branch.
                holder.binding.tvFontName.typeface = null
            }
        }
    }

    private fun addFontType() {
        addItemType(ITEM_TYPE_FONT, object :
            OnMultiItemAdapterListener<ReaderFontInfo, VH> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int) : VH {
                return VH(parent)
            }

            override fun onBind(holder: VH, position: Int, item: ReaderFontInfo?) {
                bindFontItem(holder, position, item)
            }
        })
    }

    private fun addSystemType() {
        addItemType(ITEM_TYPE_SYSTEM, object : OnMultiItemAdapterListener<ReaderFontInfo, SystemFontHolder> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): SystemFontHolder {
                val binding = ItemReaderSystemFontArrowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return SystemFontHolder(binding)
            }

            override fun onBind(holder: SystemFontHolder, position: Int, item: ReaderFontInfo?) {
                val item = item ?: return
                val themeStyleModel = themeStyleModel
                // The system row takes its font from the theme rather than from the item.
                val path = themeStyleModel?.getFirstFontPath();
                val isSelected = position == selectedPosition
                // The custom typeface is applied only to the selected system row whose theme font
                // file exists; any other system row falls back to the default typeface.
                if (isSelected && FileUtils.fileExist(path)) {
                    val cachedTypeface = typefaceCache[path!!]?.get()
                    if (cachedTypeface != null) {
                        TextPaint().typeface = cachedTypeface
                        holder.binding.tvFontName.typeface = cachedTypeface
                    } else {
                        // On a cache miss the typeface is loaded from the path onto the view, and
                        // the success callback stores it so later binds of the same path reuse it.
                        holder.binding.tvFontName.let { view ->
                            ((TypeFaceUtils.loadTypeface(view, path,
                                TypeFaceUtils.DEFAULT_FAILED_CALLBACK) { face ->
                                typefaceCache[path] = java.lang.ref.WeakReference(face)
                            })
                            )
                        }
                    }
                } else {
                    holder.binding.tvFontName.typeface = null
                }
                // Both the selected state and the background placeholder follow the selection, for
                // system and font rows alike.
                holder.binding.vPlace.isSelected = isSelected
                holder.binding.vPlaceBG.setViewVisibleOrInvisible(isSelected)
            }
        })
    }

    private fun bindFontItem(holder: VH, position: Int, item: ReaderFontInfo?) {
        val item = item ?: return
        holder.binding.tvFontName.text = item.fontName
        // A missing font path becomes an empty string, which the blank check below treats as
        // nothing to load.
        val path: String = item.getFontPath() ?: ""
        val isSelected = position == selectedPosition;
        val isCloudFont = item.type.isCloud()
        val downloadInfo = item.fontModel
        // A thumbnail is a candidate only for a cloud font that has a download model and is not
        // yet downloaded.
        val showThumbView = isCloudFont && downloadInfo != null && !with(FontModelExt) { downloadInfo.isDownloaded() }
        val isDownloading = downloadInfo != null && with(FontModelExt) { downloadInfo.isDownloading() }
        // The name is drawn in its own font only when the font is not downloading, its file exists
        // and the path is not blank; otherwise the default typeface is set.
        if (!isDownloading && item.fontExist() && path.isNotBlank()) {
            val cachedTypeface = typefaceCache[path]?.get()
            if (cachedTypeface != null) {
                holder.binding.tvFontName.typeface = cachedTypeface
            } else {
                holder.binding.tvFontName.let { view ->
                    ((TypeFaceUtils.loadTypeface(view, path,
                        TypeFaceUtils.DEFAULT_FAILED_CALLBACK) { face ->
                        typefaceCache[path] = java.lang.ref.WeakReference(face)
                    }))
                }
            }
        } else {
            holder.binding.tvFontName.typeface = null
        }

        // The thumbnail image needs the preview to be cached as well; an uncached preview leaves
        // the font name visible.
        val showThumbImage = showThumbView &&
                downloadInfo != null &&
                with(FontModelExt) { downloadInfo.isThumbnailCached() }
        if (showThumbImage) {
            holder.binding.ivFontThumb.loadLocal(downloadInfo?.let { with(FontModelExt) { it.getCachedPreviewFile() } } ?: "")
        }
        if (isDownloading) {
            // The progress value is converted with toInt before it is set on the bar.
            holder.binding.pbDownload.progress = item.progressInfo.progress.toInt()
        }
        // While downloading, only the label and bar show; otherwise a cached thumbnail replaces
        // the name, else the name shows.
        holder.binding.tvDownloading.setViewVisibleOrInvisible(isDownloading)
        holder.binding.pbDownload.setViewVisibleOrInvisible(isDownloading)
        holder.binding.ivFontThumb.setViewVisibleOrInvisible(showThumbImage && !isDownloading);

        holder.binding.tvFontName.setViewVisibleOrInvisible(!showThumbImage && !isDownloading)
        holder.binding.vPlace.isSelected = isSelected
        holder.binding.vPlaceBG.setViewVisibleOrInvisible(isSelected)
        // A selected row is disabled unless its type is local, so a selected local font row stays
        // enabled.
        holder.binding.root.isEnabled = !(isSelected && !item.type.isLocal())
        Debug.d(ReaderFontListAdapter::class.java, "isDownloading: $isDownloading, showThumbView: $showThumbImage, ${item.fontName}")
    }

    /**
     * Walks the items in order, skipping dividers, and selects the first whose type equals the
     * theme's font type; local and cloud matches must also have the theme's first font path.
     */
    private fun refreshSelection() {
        val docThemeStyleModel = this.themeStyleModel ?: let {
            setSelectedPosition(-1)
            return
        }
        val currentType = docThemeStyleModel.getThemeFontType()
        var found = false
        for (indexedValue in items.withIndex()) {
            val (index, value) = indexedValue
            if (value.divider) {
                continue
            }
            // found is reassigned on every item, so a type match whose path differs leaves it
            // false and the scan goes on.
            found = value.type == currentType
            if (found) {
                // Local and cloud entries share a type across many fonts, so the type alone cannot
                // identify the row.
                if (value.type.isLocalOrCloud()) {
                    // 不同字型
                    found = value.getFontPath() == docThemeStyleModel.getFirstFontPath()
                }
                if (found) {
                    if (index != selectedPosition) {
                        setSelectedPosition(index)
                    } else {
                        // 系統字型項目要刷新, 以套用目前的字型
                        if (currentType.isSystem()) {
                            notifyItemChanged(selectedPosition);
                        }
                    }
                    break
                }
            }
        }
        // Covers an empty list and no matching item: any previous selection is cleared.
        if (!found) {
            setSelectedPosition(-1);
        }
    }

    override fun submitList(list: List<ReaderFontInfo>?) {
        // The base adapter must take the new list first, because refreshSelection scans items.
        super.submitList(list)
        refreshSelection()
    }

    /**
     * Notifies the old and new positions so both rows rebind; for example moving from 3 to 5
     * redraws rows 3 and 5, while passing -1 only redraws the old row.
     */
    fun setSelectedPosition(position: Int) {
        val oldSelectedPosition = selectedPosition
        selectedPosition = position
        if (oldSelectedPosition >= 0) {
            notifyItemChanged(oldSelectedPosition)
        }
        if (position >= 0) {
            notifyItemChanged(position)
            // Scrolls the RecyclerView the adapter is attached to toward the newly selected row
            // through scrollToPositionIfInVisible.
            recyclerView.scrollToPositionIfInVisible(position, false)
        }
    }

   /**
    * Stores the theme before refreshing, since refreshSelection and the system row binding both
    * read it.
    */
   fun updateDocThemeStyleModel(docThemeModel: DocThemeStyleModel) {
       this.themeStyleModel = docThemeModel
       refreshSelection()
    }
}
