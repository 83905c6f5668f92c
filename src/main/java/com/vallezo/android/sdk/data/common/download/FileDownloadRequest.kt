/*
 * Describes one file download: the source URL, the path okdownload writes to, optional credentials
 * and headers, and checks plus a final move applied after completion. The download manager builds
 * its task from these fields and on completion calls checkFileSize, then checkFileMd5AndDelete,
 * then renameTo; each check deletes the downloaded file and throws when it does not match.
 */
package com.vallezo.android.sdk.data.common.download

import com.liulishuo.okdownload.DownloadTask
import com.vallezo.android.sdk.base.eventbus.EventBusHolder
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.exception.ContentException
import org.apache.commons.lang3.StringUtils
import java.io.File
import java.io.IOException

open class FileDownloadRequest(val url: String, val path: String) {
    var targetPath: String? = null
    var fileMd5: String? = null
    var fileSize: Long? = null
    var username: String? = null
    var password: String? = null
    /**
     * Starts with a single user-agent entry, and every entry is added to the task as a header when
     * the task is built.
     */
    var headerParams: MutableMap<String, String> = mutableMapOf("user-agent" to "okhttp/4.12.0")
    /**
     * Defaults to url followed by path and keys the manager's status map, so requests with equal
     * url and path share one entry.
     */
    var tag: Any? = (url + path)
    var task: DownloadTask? = null
    var autoCallbackToUIThread: Boolean = false
    var forceReDownload = false
    var eventBusHolder: EventBusHolder? = null

    @Throws(ContentException.FileCheckException::class)
    open fun checkFileMd5AndDelete(): Boolean {
        // With no expected hash the check passes without reading the file.
        if (fileMd5.isNullOrEmpty()) {
            return true
        }
        val targetFileMd5 = FileUtils.computeFullMD5Safely(path)
        if (!StringUtils.equals(targetFileMd5, fileMd5)) {
            FileUtils.deleteFile(path)
            throw ContentException.FileCheckException("$path check file md5 fail, expect,$fileMd5,actual:$targetFileMd5")

        }
        return true
    }

    @Throws(ContentException.FileCheckException::class)
    open fun checkFileSize(): Boolean {
        if (fileSize == null) {
            // With no expected size this returns false rather than true, and the completion path
            // ignores the result either way.
            return false
        }
        val size = FileUtils.getFileSize(path)
        if (size != fileSize) {
            FileUtils.deleteFile(path)
            throw ContentException.FileCheckException("$path check file size fail, expect,$fileSize,actual:$size")
        }
        return true
    }

    @Throws(IOException::class)
    open fun renameTo(): Boolean {
        // Without a target the downloaded file stays at path.
        if (targetPath.isNullOrEmpty()) {
            return false
        }
        val source = File(path)
        val target = File(targetPath!!)
        onyx.org.apache.commons.io.FileUtils.moveFile(source, target)
        return true
    }
}
