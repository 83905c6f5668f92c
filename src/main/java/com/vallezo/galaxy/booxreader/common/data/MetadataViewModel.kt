/*
 * Wraps a library Metadata record for data-bound book items, exposing observable flags for
 * selection, pin, favorite, file existence and read progress. The observables are snapshots: init
 * and the setters copy values from metadata, and updateMetadataExist and updateReadProgress must
 * be called to refresh them after the record or the file changes. Cover images go from getCover
 * through Glide as a MetadataThumbnailModel, and getThumbnail's cached resource is shown when the
 * path is empty or loading fails. The companion's binding adapters let layouts drive the selection
 * overlay and cover loading directly.
 */
package com.vallezo.galaxy.booxreader.common.data

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.extension.drawableViewTarget
import com.vallezo.android.sdk.reader.data.ThumbnailKind
import com.vallezo.android.sdk.reader.db.data.Series
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.extension.ThumbnailBundle
import com.vallezo.galaxy.booxreader.common.glide.GlideReader
import com.vallezo.galaxy.booxreader.ui.view.BookCoverWithThicknessView

class MetadataViewModel(val metadata: Metadata) : DataModel() {
    val metadataExist = ObservableBoolean(true)
    val selectMode = ObservableBoolean(false)
    val checked = ObservableBoolean(false)

    val showPin = ObservableBoolean(false)

    val showFavorite = ObservableBoolean(false)
    /**
     * Holds the percent read at construction; updateReadProgress copies the current value from
     * metadata again.
     */
    var readProgress = ObservableInt(metadata.progressPercent)
    /**
     * Zero marks the thumbnail as not yet looked up, so a lookup that returns 0 is repeated on
     * every getThumbnail call.
     */
    private var cachedThumbnail = 0

    /**
     * Pin counts as shown for any positive pin value, and favorite for any positive favorite
     * value.
     */
    init {
        showPin.set(metadata.pin > 0)
        showFavorite.set(metadata.favorite > 0L)
    }

    override val name: String get() {
        val title = metadata.title
        return if (title.isEmpty()) FileUtils.getFileBaseName(metadata.name) else title
    }

    fun getCover(thumbnailKind: ThumbnailKind = ThumbnailKind.DEFAULT_THUMBNAIL_KIND):String {
        return metadata.getCoverUrl(thumbnailKind)
    }

    fun getThumbnail(): Int {
        if (cachedThumbnail == 0) {
            cachedThumbnail = ThumbnailBundle.getThumbnail(metadata.uniqueId)
        }
        return cachedThumbnail
    }

    fun isPin(): Boolean {
        return metadata.isPin
    }

    override val type: Type get() {
        return Type.Metadata
    }

    fun loadIntoImageView(
        view: BookCoverWithThicknessView, keyProvider: KeyProvider? = null,
        thumbnailKind: ThumbnailKind = ThumbnailKind.DEFAULT_THUMBNAIL_KIND
    ) {
        val thumbnailPath = getCover(thumbnailKind)
        val fallbackThumbnail: Int = getThumbnail()
        // Without a cover path, Glide is skipped and the fallback resource is shown at once.
        if (thumbnailPath.isEmpty()) {
            view.setImageResource(fallbackThumbnail)
            return
        }
        // Disk and memory caching are both off, so each load decodes the cover again. The
        // signature from keyProvider keys the request, and a failed load shows the fallback
        // resource.
        GlideReader.with(view)
            .load(MetadataThumbnailModel(metadata.uniqueId, thumbnailPath))
            .error(fallbackThumbnail)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .signature(keyProvider.getKey())
            .into(view.drawableViewTarget())
    }

    fun loadIntoImageView(
        view: ImageView, keyProvider: KeyProvider? = null,
        thumbnailKind: ThumbnailKind = ThumbnailKind.DEFAULT_THUMBNAIL_KIND
    ) {
        val thumbnailPath = getCover(thumbnailKind)
        val fallbackThumbnail: Int = getThumbnail()
        if (thumbnailPath.isEmpty()) {
            view.setImageResource(fallbackThumbnail)
            return
        }
        GlideReader.with(view)
            .load(MetadataThumbnailModel(metadata.uniqueId, thumbnailPath))
            .error(fallbackThumbnail)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .signature(keyProvider.getKey())
            .into(view.drawableViewTarget())
    }

    /**
     * Once the file is found missing, the flag stays false and the file is not checked again until
     * updateMetadataExist runs. Every false result shows the file_not_exist toast.
     */
    fun checkMetadataExistWithToast(): Boolean {
        if (metadataExist.get()) {
            if (FileUtils.fileExist(metadata.nativeAbsolutePath())) {
                return true
            }
            metadataExist.set(false)
        }
        ToastUtils.show(R.string.file_not_exist)
        return false
    }

    fun toggleChecked() {
        checked.set(!checked.get())
    }

    fun clearSelectMode() {
        selectMode.set(false)
        checked.set(false)
    }

    fun setPin(pin: Int) {
        metadata.updatedPin(pin)
        showPin.set(metadata.isPin)
    }

    /**
     * toInt keeps only the low 32 bits of the Long, so values outside the Int range change before
     * they are stored.
     */
    fun setFavorite(favorite: Long) {
        metadata.favorite = favorite.toInt()
        showFavorite.set(metadata.isFavorite)
    }

    /**
     * hashCode and equals both go through metadata, so they stay consistent for sets and list
     * diffing.
     */
    override fun hashCode(): Int {
        return metadata.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes means a subclass instance never equals a MetadataViewModel.
        if (other?.javaClass != MetadataViewModel::class.java) return false
        val vm = other as MetadataViewModel
        return metadata == vm.metadata
    }

    fun updateMetadataExist() {
        metadataExist.set(FileUtils.fileExist(metadata.nativeAbsolutePath()))
    }

    fun updateReadProgress() {
        readProgress.set(metadata.progressPercent)
    }

    fun getDirectory(): String {
        val path = metadata.nativeAbsolutePath()
        return FileUtils.directory(path, 2)
    }

    fun getFileName(): String {
        return FileUtils.getFileBaseName(metadata.name)
    }

    fun getCreateData(): String {
        return DateTimeUtil.format(
            metadata.createdAt,
            DateTimeUtil.DATE_FORMAT_YYYYMMDD_HHMM_2
        )
    }

    fun getFormatProgress(): String {
        return ResManager.getStringSafely(R.string.format_book_progress, metadata.progressPercent)
    }

    /**
     * Null when seriesList is empty; the two getters below then return an empty string.
     */
    val firstSeries: Series?
        get() = metadata.seriesList.firstOrNull()

    fun getFirstSeriesName(): String {
        val series = firstSeries ?: return ""
        return series.name
    }

    fun getFirstSeriesIndex(): String {
        val series = firstSeries ?: return ""
        return series.index
    }

    companion object {
        /**
         * With requireAll, the adapter runs only when a layout sets both attributes. Unchecked
         * items in select mode get the white_percent_50 overlay, while checked items and every
         * item outside select mode get a transparent foreground.
         */
        @JvmStatic
        @BindingAdapter(value = ["selectMode", "checked"], requireAll = true)
        fun setForegroundBasedOnSelection(
            view: View,
            selectMode: Boolean,
            checked: Boolean
        ) {
            view.foreground = when {
                selectMode&&!checked -> ContextCompat.getDrawable(view.context, com.vallezo.android.sdk.base.R.color.white_percent_50)
                else -> ContextCompat.getDrawable(view.context, android.R.color.transparent)
            }
        }

        @JvmStatic
        @BindingAdapter("bookCover")
        fun setBookCover(view: ImageView, vm: MetadataViewModel?) {
            // vm.getThumbnail() resolves to the nullable extension at the end of this file, so a
            // null vm still yields a fallback resource. The later vm!! holds because a null vm
            // gives a null path, which returns early.
            val path: String? = vm?.getCover()
            val fallbackThumbnail: Int = vm.getThumbnail()
            if (path.isNullOrEmpty()) {
                view.setImageResource(fallbackThumbnail)
                return
            }
            // Unlike loadIntoImageView, this request sets no signature.
            GlideReader.with(view)
                .load(MetadataThumbnailModel(vm!!.metadata.uniqueId, path))
                .error(fallbackThumbnail)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(view.drawableViewTarget())
        }

        @JvmStatic
        @BindingAdapter("bookCoverWithThickness")
        fun setBookCoverWithThickness(
            view: BookCoverWithThicknessView,
            vm: MetadataViewModel?
        ) {
            // A null view model leaves the view unchanged.
            vm?.loadIntoImageView(view)
        }
    }
}

/**
 * For a disabled record, shows the book_not_found_in_bookshelf toast and returns false; otherwise
 * returns true with no feedback.
 */
fun Metadata.checkCanOpenBookDetailWithFeedback(): Boolean {
    if (!isEnable) {
        ToastUtils.show(R.string.book_not_found_in_bookshelf)
        return false
    }
    return true
}

// Falls back to the default thumbnail when there is no view model
fun MetadataViewModel?.getThumbnail(): Int {
    return this?.getThumbnail() ?: ThumbnailBundle.getThumbnail("")
}
