/*
 * Handles a Ktor multipart upload: it reads every part, takes the "dir" and "sender" form fields,
 * picks a target directory and stores each file part there. The directory comes from the
 * constructor value if set, otherwise from "dir", otherwise from the download directory once the
 * first file part arrives. A file that already exists is left untouched and answered with code
 * 300001. Otherwise the file is written through a temporary copy, onUploadSuccess runs, and code 0
 * with the path is sent. Subclasses can hook in through onReceivePartDataList, onUploadSuccess and
 * respond(call, filePath).
 */
package com.vallezo.android.sdk.transfer.route.storage.action

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.model.common.MediaCategory
import com.vallezo.android.sdk.data.common.data.ResultCode
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.transfer.common.base.BaseRouteAction
import com.vallezo.android.sdk.transfer.common.extension.getExternalStorageDownloadDirectory
import com.vallezo.android.sdk.transfer.common.extension.getPartFormItem
import com.vallezo.android.sdk.transfer.common.extension.readAllPartsSafety
import com.vallezo.android.sdk.transfer.common.extension.renameTo
import com.vallezo.android.sdk.transfer.common.extension.uploadSuccess
import io.ktor.application.ApplicationCall
import io.ktor.http.HttpHeaders
import io.ktor.http.content.MultiPartData
import io.ktor.http.content.PartData
import io.ktor.http.content.streamProvider
import io.ktor.request.header
import io.ktor.request.receive
import io.ktor.response.respondText
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * When targetDirectory is set, it overrides the "dir" field for every request.
 */
open class UploadFileAction(private var targetDirectory:String? = null) : BaseRouteAction() {
    /**
     * Sends ResultCode 0 with the stored file's absolute path as JSON, or an empty body if
     * serialization gives null.
     */
    open suspend fun respond(call: ApplicationCall, filePath:String) {
        call.respondText {
            JSONUtils.toJson(ResultCode(0, filePath)) ?: ""
        }
    }

    override suspend fun respond(call: ApplicationCall) {
        val multipart = call.receive<MultiPartData>()
        val partList = multipart.readAllPartsSafety()
        val categoryDir = getDirFormItem(partList)
        var deviceId = getSenderFormItem(partList)
        // With no "sender" field, the User-Agent header identifies the sender.
        if (deviceId == null) {
            deviceId = call.request.header(HttpHeaders.UserAgent)
        }
        // May be null here; it is filled with the download directory lazily at the first file part
        // and reused for later parts.
        var targetDir: String? = resolveDirectory(categoryDir)
        // Runs before any file is written and receives all parts, form fields included.
        onReceivePartDataList(partList)
        partList.forEach { part ->
            if (part is PartData.FileItem) {
                try {
                    // Taking only the name drops any directory parts, so "a/../b.txt" becomes
                    // "b.txt"; a part without an original name throws here.
                    val fileName = File(part.originalFileName!!).name
                    // A failed require throws IllegalArgumentException, but the finally block
                    // still disposes the part.
                    require(fileName.isNotEmpty() && fileName != "." && fileName != "..") {
                        "invalid file name: ${part.originalFileName}"
                    }
                    Debug.d(javaClass, "start upload file:${fileName}")
                    if (targetDir == null) {
                        targetDir = getExternalStorageDownloadDirectory().absolutePath
                    }
                    FileUtils.mkdirs(targetDir)
                    val file = File(targetDir, fileName)
                    // Existing files are never overwritten; the client gets the 300001 result
                    // instead.
                    if (FileUtils.fileExist(file)) {
                        Debug.d(javaClass, "${file.absolutePath} exist")
                        respondFileExist(call, file.absolutePath)
                    } else {
                        writeToFile(file, part)
                        Debug.d(javaClass, "uploaded file:${file.absolutePath},length:${file.length()}")
                        onUploadSuccess(file, deviceId)
                        respond(call, file.absolutePath)
                    }
                } finally {
                    // Each file part is disposed whether writing succeeded or threw.
                    part.dispose()
                }
            }
        }
    }

    private fun writeToFile(file: File, part: PartData.FileItem) {
        if (FileUtils.fileExist(file)) {
            Debug.i(javaClass, "drop download override, file:${file.absolutePath}" +
                    ",last modified:${file.lastModified()},size:${FileUtils.getFileSize(file)},canWrite:${file.canWrite()}")
        }
        // Written to a temporary file first, then moved over the target.
        val tempFile = File(file.absolutePath + "_")
        // The stream is fully copied and closed before the move, so the target never holds a
        // partial write.
        try {
            part.streamProvider().use { input ->
                BufferedOutputStream(FileOutputStream(tempFile)).use { output ->
                    input.copyTo(output)
                }
            }
            // A zero-length file after the move is only logged, not removed or reported to the
            // client.
            if (tempFile.renameTo(file, true) && FileUtils.getFileSize(file) <= 0) {
                Debug.w(javaClass, "drop download success, but get invalid 0kb file:${file.absolutePath}")
            }
        } finally {
            // Runs on success and failure alike, so a failed copy leaves no temporary file behind.
            FileUtils.deleteFile(tempFile)
        }
    }

    private fun getDirFormItem(list: List<PartData>): String? {
        return getPartFormItem(list, "dir")
    }

    private fun getSenderFormItem(list: List<PartData>): String? {
        return getPartFormItem(list, "sender")
    }

    private fun resolveDirectory(originDir: String?): String? {
        var dir: String? = null
        if (targetDirectory != null) {
            dir = targetDirectory
            FileUtils.mkdirs(dir)
        } else {
            // A "dir" value that names an existing path is used as given; otherwise it is read as
            // a MediaCategory name, and only Download maps to a directory, so every other value
            // yields null.
            if (FileUtils.fileExist(originDir)) {
                dir = originDir
            } else {
                val category = MediaCategory.safeValueOf(originDir)
                if (category == MediaCategory.Download) {
                    dir = getExternalStorageDownloadDirectory().absolutePath
                }
            }
        }
        return dir
    }

    private suspend fun respondFileExist(call: ApplicationCall, filePath:String) {
        call.respondText {
            JSONUtils.toJson(ResultCode(300001, "$filePath exist")) ?: ""
        }
    }

    // Allow users to override and process the post data list; does nothing by default.
    open suspend fun onReceivePartDataList(partList:List<PartData>) {
    }

    // Allow users to add their own logic to file.
    open fun onUploadSuccess(file:File, sender:String?) {
        uploadSuccess(file, sender)
    }
}
