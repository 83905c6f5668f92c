/*
 * Turns a source bitmap into downscaled image files, one per ThumbnailKind, and records each as a
 * Thumbnail entry through ThumbnailProvider. Files go to
 * THUMBNAIL_DIR/<associationId>/<kind>.<extension>, keyed by a Metadata entry's associationId.
 * Inserting writes the file before saving the entry. The save paths first ask hasThumbnail, which
 * counts a thumbnail only if its image file still exists. When none does, they delete the old
 * entries and folder and then insert every kind again.
 */
package com.vallezo.android.sdk.reader.db.utils

import android.graphics.Bitmap
import com.couchbase.lite.CouchbaseLiteException
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.extension.runCatching
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.data.ThumbnailKind
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.model.Thumbnail
import com.vallezo.android.sdk.reader.db.provider.ThumbnailProvider
import java.io.File
import java.io.FileOutputStream

object ThumbnailUtils {

    const val THUMBNAIL_FOLDER = ".thumbnails"
    /**
     * getExternalFilesDir can return null when external storage is unavailable, so thumbnails then
     * go to internal app storage.
     */
    val THUMBNAIL_DIR: File = ResManager.appContext.getExternalFilesDir(THUMBNAIL_FOLDER) ?: ResManager.appContext.filesDir

    fun createThumbnail(bitmap: Bitmap, thumbnailKind: ThumbnailKind): Bitmap {
        return createThumbnail(bitmap, thumbnailKind.size())
    }

    /**
     * Scales so the longer side equals limit and keeps the aspect ratio. For example, 2000x1000
     * with limit 500 gives height = 500 / 2000.0 * 1000 = 250, so the result is 500x250. A limit
     * of zero or less, or a bitmap that already fits, returns the same instance unscaled.
     */
    fun createThumbnail(bitmap: Bitmap, limit: Int): Bitmap {
        if (limit <= 0 || (bitmap.width <= limit && bitmap.height <= limit)) {
            return bitmap
        }
        val width: Int
        val height: Int
        if (bitmap.width >= bitmap.height) {
            height = (limit / bitmap.width.toDouble() * bitmap.height).toInt()
            width = limit
        } else {
            width = (limit / bitmap.height.toDouble() * bitmap.width).toInt()
            height = limit
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    fun insertThumbnail(provider: ThumbnailProvider, filePath: String, associationId: String, thumbnailKind: ThumbnailKind, bitmap: Bitmap): Boolean {
        // Derives the path from associationId and the enum name, with PREFERRED_EXTENSION as the
        // extension.
        return insertThumbnail(provider, getThumbnailFile(associationId, thumbnailKind.name), filePath, associationId, thumbnailKind, bitmap)
    }

    fun insertThumbnail(provider: ThumbnailProvider, thumbnailFilePath: String, filePath: String, associationId: String, thumbnailKind: ThumbnailKind, bitmap: Bitmap): Boolean {
        // The entry is saved only if the image file was written, so a failed write leaves no entry
        // pointing at a missing file.
        if (!generateThumbnailBitmap(thumbnailKind, thumbnailFilePath, bitmap)) {
            return false
        }
        return insertThumbnail(provider, thumbnailFilePath, filePath, associationId, thumbnailKind)
    }

    fun insertThumbnail(provider: ThumbnailProvider, thumbnailFilePath: String, filePath: String, associationId: String, thumbnailKind: ThumbnailKind): Boolean {
        val thumbnail = Thumbnail()
        thumbnail.thumbnailKind = thumbnailKind
        thumbnail.originContentPath = filePath
        thumbnail.idString = associationId
        thumbnail.imageDataPath = thumbnailFilePath
        // beforeSave runs before saveMode; keep this order if fields are added.
        thumbnail.beforeSave()
        return provider.saveMode(thumbnail)
    }

    fun insertThumbnail(provider: ThumbnailProvider, filePath: String, associationId: String, bitmap: Bitmap): Boolean {
        // Tries every kind. A failure for any kind other than DEFAULT_THUMBNAIL_KIND is skipped. A
        // default-kind failure returns false at once, and entries already saved for earlier kinds
        // stay in place.
        for (thumbnailKind in ThumbnailKind.values()) {
            // Only a failure for the default kind aborts the whole insertion
            if (insertThumbnail(provider, filePath, associationId, thumbnailKind, bitmap) || thumbnailKind != ThumbnailKind.DEFAULT_THUMBNAIL_KIND) {
                continue
            }
            return false
        }
        return true
    }

    /**
     * Repoints originContentPath to the metadata path and saves again when the recorded source
     * path no longer exists on disk.
     */
    private fun fixOriginContentPath(provider: ThumbnailProvider, metadata: Metadata, thumbnail: Thumbnail) {
        if (!FileUtils.fileExist(thumbnail.originContentPath)) {
            thumbnail.originContentPath = metadata.nocasePath
            provider.saveMode(thumbnail)
        }
    }

    fun generateBitmap(bitmap: Bitmap, thumbnailKind: ThumbnailKind): Bitmap {
        return when (thumbnailKind) {
            ThumbnailKind.Small, ThumbnailKind.Middle, ThumbnailKind.Large -> createThumbnail(bitmap, thumbnailKind)
            // Original is not kept at full size; it is capped at the Large limit like Large
            // itself.
            ThumbnailKind.Original -> createThumbnail(bitmap, ThumbnailKind.Large)
        }
    }

    /**
     * Returns the per-association folder; callers pass associationId as the argument.
     */
    fun getThumbnailFile(sourceMD5: String) = File(THUMBNAIL_DIR, sourceMD5)

    @Throws(CouchbaseLiteException::class)
    fun deleteThumbnail(provider: ThumbnailProvider, associationId: String): Boolean {
        // The entry deletion runs first. If it throws, the folder is left on disk. The result of
        // deleting the folder is discarded.
        val result = provider.deleteThumbnail(associationId)
        deleteThumbnailFile(associationId)
        return result
    }

    fun deleteThumbnailFile(associationId: String): Boolean {
        return FileUtils.deleteFile(getThumbnailFile(associationId), true)
    }

    /**
     * Returns true whatever each deletion reports.
     */
    fun deleteThumbnailFile(idList: List<String>): Boolean {
        for (associationId in idList) {
            FileUtils.deleteFile(getThumbnailFile(associationId), true)
        }
        return true
    }

    @Throws(CouchbaseLiteException::class)
    fun deleteThumbnail(dbBundle: ReaderDBBundle, associationId: String): Boolean {
        return deleteThumbnail(dbBundle.thumbnailProvider, associationId)
    }

    fun hasThumbnail(dbBundle: ReaderDBBundle, documentPath: String): Boolean {
        val thumbnailProvider = dbBundle.thumbnailProvider
        val metadata = dbBundle.metadataProvider.findMetadataByPath(documentPath) ?: return false
        return hasThumbnail(thumbnailProvider, metadata)
    }

    @Throws(CouchbaseLiteException::class)
    fun saveThumbnail(dbBundle: ReaderDBBundle, metadata: Metadata, bitmap: Bitmap?): Boolean {
        if (!bitmap.isValid()) {
            return false
        }
        val provider = dbBundle.thumbnailProvider
        // Any existing thumbnail file short-circuits with true, so no kind is regenerated.
        // Otherwise stale entries and the folder are cleared before inserting all kinds.
        if (hasThumbnail(provider, metadata)) {
            return true
        }
        deleteThumbnail(provider, metadata.associationId)
        return insertThumbnail(provider, metadata, bitmap)
    }

    fun insertThumbnail(provider: ThumbnailProvider, metadata: Metadata, bitmap: Bitmap): Boolean {
        return insertThumbnail(provider, metadata.nocasePath, metadata.associationId, bitmap)
    }

    @Throws(CouchbaseLiteException::class)
    fun saveThumbnail(dbBundle: ReaderDBBundle, documentPath: String, bitmap: Bitmap?): Boolean {
        if (!bitmap.isValid()) {
            return false
        }
        // Unknown paths return false without touching the thumbnail store.
        val metadata = dbBundle.metadataProvider.findMetadataByPath(documentPath) ?: return false
        val provider = dbBundle.thumbnailProvider
        if (hasThumbnail(provider, metadata)) {
            return true
        }
        deleteThumbnail(provider, metadata.associationId)
        return insertThumbnail(provider, metadata, bitmap)
    }

    fun hasThumbnail(provider: ThumbnailProvider, metadata: Metadata): Boolean {
        val thumbnailList = provider.getThumbnail(metadata.associationId)
        if (thumbnailList.isEmpty()) {
            return false
        }
        // The loop does not stop at the first hit, so every entry whose file exists gets its
        // origin path checked and fixed.
        var result = false
        var thumbnail: Thumbnail
        for (index in thumbnailList.indices) {
            thumbnail = thumbnailList[index]
            if (FileUtils.fileExist(thumbnail.imageDataPath)) {
                result = true
                fixOriginContentPath(provider, metadata, thumbnail)
            }
        }
        return result
    }

    fun getThumbnailFile(sourceMD5: String, thumbnailKind: String): String {
        return getThumbnailFile(sourceMD5, thumbnailKind, PREFERRED_EXTENSION)
    }

    fun getThumbnailFile(sourceMD5: String, thumbnailKind: String, extension: String): String {
        // Result has the form THUMBNAIL_DIR/<sourceMD5>/<kind>.<extension>, for example
        // ".../abc/Small.png".
        return File(getThumbnailFile(sourceMD5), "$thumbnailKind.$extension").absolutePath
    }

    fun generateThumbnailBitmap(thumbnail: Thumbnail, bitmap: Bitmap): Boolean {
        return generateThumbnailBitmap(thumbnail.thumbnailKind, thumbnail.imageDataPath, bitmap)
    }

    fun generateThumbnailBitmap(thumbnailKind: ThumbnailKind, imagePath: String, bitmap: Bitmap): Boolean {
        // Creates the per-association folder first; opening the FileOutputStream would fail
        // without it.
        FileUtils.mkdirs(FileUtils.getParent(imagePath))
        return writeBitmapToThumbnailFile(File(imagePath), generateBitmap(bitmap, thumbnailKind))
    }

    fun writeBitmapToThumbnailFile(file: File, bitmap: Bitmap): Boolean {
        // Any exception while opening or writing becomes false. The Boolean returned by compress
        // is not checked, so a write counts as success once no exception was thrown.
        return file.runCatching {
            FileOutputStream(file).use {
                // JPEG is chosen only for a jpg extension, otherwise PNG, for which the quality of
                // 100 has no effect.
                bitmap.compress(if (FileUtils.isJpgExtension(file)) Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG, 100, it)
                it.flush()
                true
            }
        }.isSuccess
    }

    /**
     * Makes PNG the default format for thumbnails written through the path-deriving overloads.
     */
    const val PREFERRED_EXTENSION = "png"
}
