/*
 * Extension helpers for FontModel and FontList. They find each font's cached thumbnail PNGs and
 * its downloaded font file, delete stale thumbnails when a new font list replaces an old one, and
 * sort fonts by source and creation time. They also delete a downloaded file whose MD5 no longer
 * matches the record. Thumbnail cleanup pairs the new and old entries by uniqueId and checks each
 * old entry's version. updateFontVersion sets every entry to version 1, so later cleanups compare
 * single fields instead of deleting everything.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import com.vallezo.android.sdk.base.extension.ifEmpty
import com.vallezo.android.sdk.base.extension.toMap
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.common.data.DataScope
import com.vallezo.android.sdk.data.common.data.StorageLocation
import com.vallezo.android.sdk.data.common.path.AppPaths
import com.vallezo.android.sdk.data.common.path.PathManager
import com.vallezo.android.sdk.replicator.R
import com.vallezo.android.sdk.replicator.font.FontList
import onyx.org.apache.commons.io.FilenameUtils

object FontModelExt {

    const val ID_DEFAULT_FONT = "default"

    const val FONT_THUMBNAIL_DIR = "FontThumbnail"

    const val TYPE_LOCAL = 0

    const val TYPE_DEFAULT = 1

    const val TYPE_OFFICIAL = 2

    /**
     * The preview PNG is named by uniqueId in FONT_THUMBNAIL_DIR under private app storage. The
     * two ink thumbnails below use the same folder with -ink-title and -ink-content suffixes, so
     * all three files for one font sit side by side.
     */
    fun FontModel.getCachedPreviewFile(): String {
        return PathManager.getFile(
            StorageLocation.PRIVATE_FILE,
            DataScope.APP,
            FONT_THUMBNAIL_DIR,
            uniqueId,
            "png"
        )
    }

    fun FontModel.getCachedInkTitleThumbnailFile(): String {
        return PathManager.getFile(
            StorageLocation.PRIVATE_FILE,
            DataScope.APP,
            FONT_THUMBNAIL_DIR,
            uniqueId + "-ink-title",
            "png"
        )
    }

    fun FontModel.getCachedInkContentThumbnailFile(): String {
        return PathManager.getFile(
            StorageLocation.PRIVATE_FILE,
            DataScope.APP,
            FONT_THUMBNAIL_DIR,
            uniqueId + "-ink-content",
            "png"
        )
    }

    fun FontModel.deleteCachedThumbnails() {
        FileUtils.deleteFile(getCachedPreviewFile())
        FileUtils.deleteFile(getCachedInkTitleThumbnailFile())
        FileUtils.deleteFile(getCachedInkContentThumbnailFile())
    }

    /**
     * Deletes only the cached files whose source field (previewUrl, inkTitleThumbnail,
     * inkContentThumbnail) differs from the old record, so unchanged thumbnails stay cached.
     */
    fun FontModel.deleteChangedThumbnails(old: FontModel) {
        if (previewUrl != old.previewUrl) {
            FileUtils.deleteFile(getCachedPreviewFile())
        }
        if (inkTitleThumbnail != old.inkTitleThumbnail) {
            FileUtils.deleteFile(getCachedInkTitleThumbnailFile())
        }
        if (inkContentThumbnail != old.inkContentThumbnail) {
            FileUtils.deleteFile(getCachedInkContentThumbnailFile())
        }
    }

    fun FontList.cleanOutdatedThumbnail(oldFontList: List<FontModel>) {
        // With no previous list there is nothing to compare, so nothing is deleted.
        if (oldFontList.isEmpty()) {
            return
        }
        val oldFontMap = oldFontList.toMap { it.uniqueId }
        forEach {
            val old = oldFontMap[it.uniqueId]
            if (old != null) {
                // An old record below version 1 loses all three thumbnails without any field
                // comparison. Fonts missing from the old list keep their files.
                if (old.version < 1) {
                    it.deleteCachedThumbnails()
                } else {
                    it.deleteChangedThumbnails(old)
                }
            }
        }
    }

    /**
     * A name of Foo.ttf with an empty format gives base Foo and extension ttf inside dir. A
     * non-empty format replaces the extension taken from the name.
     */
    fun FontModel.getSavePath(dir: String = AppPaths.appFontDir().toAbsolutePath().toString()): String {
        return FileUtils.getFile(dir, FilenameUtils.getBaseName(name), format.ifEmpty { FilenameUtils.getExtension(name) })
    }

    fun FontModel.isDownloaded(): Boolean {
        return FileUtils.fileExist(getSavePath())
    }

    fun FontModel.isDownloading(): Boolean {
        return state == 3.toByte()
    }

    /**
     * The default check runs first, so a record with both uniqueId and url empty counts as
     * TYPE_DEFAULT (1), not TYPE_LOCAL (0).
     */
    fun FontModel.getSourceType(): Int {
        return when {
            isDefaultResource() -> TYPE_DEFAULT
            isLocalResource() -> TYPE_LOCAL
            else -> TYPE_OFFICIAL
        }
    }

    fun FontModel.isThumbnailCached(): Boolean {
        return FileUtils.fileExist(getCachedPreviewFile())
    }

    fun FontModel.isDefaultResource(): Boolean {
        return uniqueId.isEmpty()
    }

    fun FontModel.isLocalResource(): Boolean {
        return url.isEmpty()
    }

    fun FontModel.getDisplayName() = FilenameUtils.getBaseName(name)

    /**
     * Orders by source type, then by createdAt. Local (0) comes before default (1), which comes
     * before official (2), so a local font sorts ahead of any official one whatever its creation
     * time.
     */
    fun FontModel.minus(other: FontModel): Int {
        val localType = getSourceType()
        val sourceType = other.getSourceType()
        if (localType == sourceType) {
            return createdAt.compareTo(other.createdAt)
        }
        return localType.compareTo(sourceType)
    }

    /**
     * A downloaded file whose MD5 differs from this record's md5 is deleted, so isDownloaded then
     * returns false. The same object is returned in every case.
     */
    fun FontModel.cleanOutdatedFont(): FontModel {
        if (!isDownloaded()) {
            return this
        }
        val savePath = getSavePath()
        val md5 = FileUtils.computeFullMD5Safely(savePath)
        if (this.md5 != md5) {
            FileUtils.deleteFile(savePath)
        }
        return this
    }

    fun List<FontModel>.findByDisplayName(name: String?): FontModel? {
        return find { it.getDisplayName() == name }
    }

    /**
     * Setting version 1 means a later cleanOutdatedThumbnail against this list compares single
     * fields instead of deleting all thumbnails.
     */
    fun FontList.updateFontVersion() {
        forEach {
            it.version = 1
        }
    }

    fun createDefault(): FontModel {
        return FontModel().apply {
            this.name = ResManager.getStringSafely(R.string.default_font)
        }
    }
}
