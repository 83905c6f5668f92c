/*
 * Extensions on Uri that delete the target, derive a file name and extension, and read its size.
 * Each one branches on the scheme: file URIs go through java.io.File or FileUtils, and content
 * URIs go through ContentResolver queries on OpenableColumns. When getFileName cannot find a
 * usable name it falls back to getDefaultName, which builds a timestamped name. deleteSafely
 * checks isValidURI and isFileUri to pick its path.
 */
package com.vallezo.android.sdk.base.extension

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.core.net.toFile
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.UriUtils
import kotlin.io.path.name
import onyx.org.apache.commons.io.FilenameUtils
import java.nio.file.Paths

/**
 * Returns true only when a delete happened: for file URIs this is the FileUtils result, otherwise
 * the resolver must report at least one deleted row, and any exception becomes false.
 */
fun Uri.deleteSafely(context: Context): Boolean {
    var isSuccessful = false
    // A null or empty scheme is rejected before any I/O.
    if (!this.isValidURI) {
        return false
    }
    if (isFileUri) {
        if (FileUtils.deleteFile(this.path)) {
            // The MTP update runs only after a successful delete; a null path is passed as an
            // empty string.
            FileUtils.updateMtpDb(this.path ?: "")
            isSuccessful = true
        }
    } else {
        isSuccessful = runCatching { context.contentResolver.delete(this, null, null) > 0 }
            .getOrDefault(false)
    }

    return isSuccessful
}

/**
 * Example: MIME type image/png at time 1700 gives "1700.png".
 */
fun Uri.getDefaultName(context: Context): String {
    val extension = MimeTypeMap.getSingleton()
        .getExtensionFromMimeType(context.contentResolver.getType(this))
    return "${System.currentTimeMillis()}.${extension}"
}

/**
 * Prefers the extension mapped from the resolver's MIME type and falls back to the extension of
 * the last path segment.
 */
fun Uri.getFileExtension(context: Context): String? {
    val result =
        MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(this))
            .getOrElseNull {
                FilenameUtils.getExtension(this.lastPathSegment)
            }
    return result
}

/**
 * The content scheme tries the display name, then the final path name with an extension added,
 * then the default name; the file scheme uses the File name; any other scheme gets the default
 * name.
 */
fun Uri.getFileName(context: Context): String {
    var result: String?
    when (scheme) {
        ContentResolver.SCHEME_CONTENT -> {
            // Reads DISPLAY_NAME from the first row and closes the cursor afterwards; a null
            // cursor leaves result null.
            result = context.contentResolver.query(this, null, null, null, null, null)?.run {
                moveToFirst()
                getString(getColumnIndex(OpenableColumns.DISPLAY_NAME)).also { close() }
            }

            if (result.isNotBlank()) {
                return result
            }

            // Example: path /docs/report with suffix pdf yields "report.pdf", while
            // /docs/report.pdf is returned unchanged.
            result = path
            Paths.get(result ?: "").name.also {
                if (it.isNotBlank()) {
                    val suffix = UriUtils.getExtensionName(this)
                    return run {
                        if (!FilenameUtils.getExtension(it).safelyEqualsIgnoreCase(suffix)) {
                            "${it}.${suffix}"
                        } else {
                            it
                        }
                    }
                }
            }

            return getDefaultName(context)
        }
        ContentResolver.SCHEME_FILE -> {
            // toFile needs the file scheme, which this branch guarantees.
            result = toFile().name
        }
        else -> {
            result = null
        }
    }
    result ?: run {
        return getDefaultName(context)
    }
    return result
}

/**
 * Content URIs read SIZE from the first row and give 0 if the query returns no cursor; file URIs
 * use File.length; any other scheme returns 0.
 */
fun Uri.getFileSize(context: Context): Long {
    return when (scheme) {
        ContentResolver.SCHEME_CONTENT -> {
            val cursor = (context.contentResolver.query(this, null, null, null, null, null))
            var result = 0L
            cursor?.run {
                moveToFirst()
                result = getLong(getColumnIndex(OpenableColumns.SIZE))
                close()
            }
            result
        }
        ContentResolver.SCHEME_FILE -> {
            toFile().length()
        }
        else -> return 0
    }
}

val Uri.isFileUri: Boolean get() = ContentResolver.SCHEME_FILE safelyEquals this.scheme

val Uri.isValidURI: Boolean get() = this.scheme.isNullOrEmpty().not()
