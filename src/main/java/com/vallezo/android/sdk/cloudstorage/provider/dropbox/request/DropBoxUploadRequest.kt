/*
 * Uploads a local file to a Dropbox path, overwriting any file already there. execute wraps
 * uploadFile, so any failure first goes through checkAbort and is then rethrown as the standard
 * error from DropBoxUtils. uploadFile sets the total size, streams the file with a progress
 * listener, and always closes the input stream. Each progress callback either emits the status to
 * the emitter or, once aborted, closes the uploader.
 */
package com.vallezo.android.sdk.cloudstorage.provider.dropbox.request

import com.dropbox.core.v2.DbxClientV2
import com.dropbox.core.v2.files.FileMetadata
import com.dropbox.core.v2.files.UploadUploader
import com.dropbox.core.v2.files.WriteMode
import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.request.TransferCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxUtils
import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import java.io.File
import java.io.FileInputStream
import okhttp3.internal.closeQuietly

/**
 * dropbox upload file request
 */
class DropBoxUploadRequest(private val client: DbxClientV2, private val fileBean: CloudFileBean) : TransferCloudFileRequest<FileMetadata>() {

    /**
     * Kept so onProgress can close an upload that is still running; null before the upload starts
     * and after an abort.
     */
    private var uploader: UploadUploader? = null

    override fun execute(): FileMetadata {
        try {
            return uploadFile()
        } catch (e: Exception) {
            checkAbort()
            throw DropBoxUtils.mapToStandardError(e)
        }
    }

    private fun uploadFile():FileMetadata {
        // A null local path throws here, and the error goes through execute's mapping like any
        // other failure.
        val file = File(fileBean.localFilePath!!)
        var inputStream: FileInputStream? = null
        try {
            // Set before streaming so progress reports have the full size to compare against.
            progressInfo.totalBytes = file.length()
            val benchmark = Benchmark()
            inputStream = FileInputStream(file)
            var cloudFilePath: String = fileBean.cloudFilePath.safelyGetStr()
            Debug.d(javaClass, "upload cloudPath:$cloudFilePath")
            // For example, "notes/a.txt" is sent as "/notes/a.txt".
            if (!cloudFilePath.startsWith(File.separator)) {
                cloudFilePath = File.separator + cloudFilePath
            }
            uploader = client.files().uploadBuilder(cloudFilePath)
                .withMode(WriteMode.OVERWRITE).start()
            val remoteFile: FileMetadata =
                uploader!!.uploadAndFinish(inputStream) { l ->
                    onProgress(progressInfo, l)
                }

            benchmark.report("CloudStorage dropbox upload: ${fileBean.localFileString()}")
            return remoteFile
        } finally {
            inputStream?.let { it.closeQuietly() }
        }
    }

    override fun onProgress(progressInfo: ProgressInfo) {
        // On abort the uploader is closed and cleared instead of emitting progress.
        if (isAbort()) {
            uploader?.close()
            uploader = null
            return
        }
        getEmitter()?.onNext(status.setProgressInfo_2(progressInfo))
    }

}
