/*
 * Downloads one Dropbox file to its local path through a temporary sibling file, reporting byte
 * progress and timing the transfer. execute runs download and returns the request itself.
 */
package com.vallezo.android.sdk.cloudstorage.provider.dropbox.request

import com.dropbox.core.v2.DbxClientV2
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.request.TransferCloudFileRequest
import java.io.File

class DropBoxDownloadRequest(private val client: DbxClientV2, private var fileBean: CloudFileBean) :
    TransferCloudFileRequest<DropBoxDownloadRequest>() {

    @Throws(Exception::class)
    override fun execute(): DropBoxDownloadRequest {
        download()
        return this
    }

    /**
     * download remote file to temp local file and rename in success.
     */
    fun download() {

        val tempFile = getTempFile(fileBean)
        FileUtils.ensureFileExists(tempFile.absolutePath)

        val benchmark = Benchmark()
        // The total is at least 1, so a zero-byte file still has a nonzero total, e.g. size 0
        // gives totalBytes 1.
        progressInfo.totalBytes = Math.max(1L, fileBean.size)
        onProgress(progressInfo, 0)
        val downloader = client.files().download(fileBean.cloudFilePath)
        try {
            tempFile.outputStream().use { stream ->
                downloader.download(stream) { downloaded ->
                    onProgress(progressInfo, downloaded)
                }
                if (tempFile.length() >= 0) {
                    tempFile.renameTo(File(fileBean.localFilePath!!))
                    FileUtils.updateMtpDb(File(fileBean.localFilePath!!))
                }
            }
        } finally {
            // Runs on both success and failure. After a successful rename the temp path no longer
            // exists, and otherwise the partial file is removed.
            onyx.org.apache.commons.io.FileUtils.deleteQuietly(tempFile)
        }
        benchmark.report("CloudStorage dropbox download: ${fileBean.localFileString()}")
    }

    /**
     * The temp file is the local path plus ".1", e.g. "/sdcard/a.pdf" becomes "/sdcard/a.pdf.1".
     */
    fun getTempFile(cloudFileBean: CloudFileBean): File {
        return File(cloudFileBean.localFilePath + ".1")
    }
}
