/*
 * Maps media categories to folders under the primary external storage directory and guesses a
 * category from a file extension. Both getMediaDirectory variants use the same mapping: Document
 * goes to a Books folder, Image to Pictures, Music and Audio to Music, Video to Movies, and
 * Recent, Download and every other category to Downloads.
 */
package com.vallezo.android.sdk.transfer.common.extension

import android.os.Environment
import android.webkit.MimeTypeMap
import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.cloudstorage.model.common.MediaCategory
import org.apache.commons.lang3.StringUtils
import java.io.File

const val DIRECTORY_BOOKS = "Books"

fun MediaCategory.getMediaDirectory(): String {
    return when (this) {
        MediaCategory.Document -> File(Environment.getExternalStorageDirectory(), DIRECTORY_BOOKS).absolutePath
        MediaCategory.Image -> File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES).absolutePath
        MediaCategory.Music,
        MediaCategory.Audio -> File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MUSIC).absolutePath
        MediaCategory.Video -> File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MOVIES).absolutePath
        MediaCategory.Recent,
        MediaCategory.Download -> File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).absolutePath
        else -> File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).absolutePath
    }
}

/**
 * Returns null when enumName does not resolve through safeValueOf; otherwise the result matches
 * the extension function above.
 */
fun getMediaDirectory(enumName: String?): String? {
    val category: MediaCategory = MediaCategory.safeValueOf(enumName) ?: return null
    return when (category) {
        MediaCategory.Document -> File(Environment.getExternalStorageDirectory(), DIRECTORY_BOOKS).absolutePath
        MediaCategory.Image -> File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES).absolutePath
        MediaCategory.Music,
        MediaCategory.Audio -> File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MUSIC).absolutePath
        MediaCategory.Video -> File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MOVIES).absolutePath
        MediaCategory.Recent,
        MediaCategory.Download -> getExternalStorageDownloadDirectory().absolutePath
        else -> getExternalStorageDownloadDirectory().absolutePath
    }
}

/**
 * Default categories in display order; Audio is left out.
 */
fun defaultMediaTypeList(): List<MediaCategory> {
    return listOf(MediaCategory.Recent,
            MediaCategory.Document,
            MediaCategory.Image,
            MediaCategory.Music,
            MediaCategory.Video,
            MediaCategory.Download)
}

fun getExternalStorageDownloadDirectory(): File {
    return File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS)
}

/**
 * Checked in order: the document extension list, then the MIME type from FileExtensionUtils, then
 * Android's MimeTypeMap only when that is null or empty; after that the MIME prefix decides, e.g.
 * "audio/mpeg" gives Music (never Audio) and an unknown or unmatched type gives Download.
 */
fun getMediaTypeFromExtension(extension: String): MediaCategory {
    val ext = extension.uppercase()
    if (FileExtensionUtils.getDocumentFormatExtension().contains(ext)) {
        return MediaCategory.Document
    }
    var mimeType = FileExtensionUtils.mimeType(ext)
    if (mimeType.isNullOrEmpty()) {
        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
    }
    return when {
        StringUtils.startsWithIgnoreCase(mimeType, "image/") -> MediaCategory.Image
        StringUtils.startsWithIgnoreCase(mimeType, "audio/") -> MediaCategory.Music
        StringUtils.startsWithIgnoreCase(mimeType, "video/") -> MediaCategory.Video
        else -> MediaCategory.Download
    }
}

/**
 * Case-sensitive match on the enum constant name, so "recent" returns false.
 */
fun isRecentMedia(name: String): Boolean = MediaCategory.Recent.name == name
