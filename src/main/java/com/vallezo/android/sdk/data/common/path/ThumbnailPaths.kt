/*
 * Builds the png paths of a document's thumbnail and its page thumbnails under the document's
 * folder, plus a cache path for a thumbnail made for the moment. The app* forms fill in the app's
 * document root. The builders that take a folder create the folders on each call, so a returned
 * path can be written at once, though the file itself is not made.
 */
package com.vallezo.android.sdk.data.common.path

import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.utils.AppFilePaths
import com.vallezo.android.sdk.data.common.sync.SyncConstant
import java.nio.file.Files
import java.nio.file.Path

/**
 * A document's thumbnail is <doc dir>/<documentId>.png; its pages' thumbnails are in
 * <doc dir>/thumbnail/<pageId>.png.
 */
object ThumbnailPaths {
    const val THUMBNAIL_FILE_EXTENSION = ".png"

    fun thumbnailPath(dirPath: String, documentId: String): Path =
        Paths.append(Files.createDirectories(CommonPaths.docDir(dirPath, documentId)), "$documentId$THUMBNAIL_FILE_EXTENSION")

    fun appThumbnailPath(documentId: String): Path = thumbnailPath(SyncConstant.appDocDir(), documentId)

    /**
     * Each call creates <doc dir>/thumbnail if needed; for page p1 of document d the file is
     * p1.png in d's thumbnail folder.
     */
    fun pageThumbnailPath(dirPath: String, documentId: String, pageId: String): Path =
        Paths.append(Files.createDirectories(CommonPaths.thumbnail(CommonPaths.docDir(dirPath, documentId))),
            "$pageId$THUMBNAIL_FILE_EXTENSION")

    fun appPageThumbnailPath(documentId: String, pageId: String): Path =
        pageThumbnailPath(SyncConstant.appDocDir(), documentId, pageId)

    /**
     * A thumbnail made for the moment, in the cache.
     */
    fun appCacheThumbnailPath(documentId: String): Path =
        Paths.append(AppFilePaths.appCachesDir(SyncConstant.THUMBNAIL_DIR_NAME), "$documentId$THUMBNAIL_FILE_EXTENSION")
}
