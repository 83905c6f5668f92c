/*
 * Maps a directory value to its media directory, falling back to the external storage download
 * directory's absolute path when none is found, so the result is never null.
 */
@file:JvmName("UploadFileActionKt")

package com.vallezo.android.sdk.transfer.route.storage.action

import com.vallezo.android.sdk.transfer.common.extension.getExternalStorageDownloadDirectory
import com.vallezo.android.sdk.transfer.common.extension.getMediaDirectory

fun mapToMediaDirectory(dir: String?): String {
    var dirMediaDirectory = getMediaDirectory(dir)
    if (dirMediaDirectory == null) {
        dirMediaDirectory = getExternalStorageDownloadDirectory().absolutePath
    }
    return dirMediaDirectory
}
