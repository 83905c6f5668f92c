/*
 * Downloads one Drive file by its uniqueId into a temporary file next to the target path and
 * reports progress while copying. It then moves the result to localFilePath and updates the MTP
 * database for it. execute runs the whole download synchronously and returns this request. The
 * temporary name is localFilePath plus ".1", and the finally block removes it whether the copy
 * succeeds or throws.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver.request

import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.request.TransferCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriveManager
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriverProvider
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import onyx.org.apache.commons.io.FileUtils as ApacheFileUtils

class GoogleDriverDownloadRequest(private val googleDriverProvider: GoogleDriverProvider,private val fileBean: CloudFileBean): TransferCloudFileRequest<GoogleDriverDownloadRequest>() {

    override fun execute(): GoogleDriverDownloadRequest {
        download()
        return this
    }

    /**
     * Copies until read returns -1 and returns the byte count, giving the listener the running
     * total after each chunk. For example, a 150000-byte stream read in full 64 KiB chunks reports
     * 65536, 131072, then 150000.
     */
    private fun copyStream(input: InputStream, output: FileOutputStream,listener:(total:Long)->Unit): Long {
        var total = 0L
        val buffer = ByteArray(65536)
        while (true) {
            val count = input.read(buffer)
            if (count == -1) {
                return total
            } else {
                output.write(buffer, 0, count)
                total += count
                listener.invoke(total)
            }
        }
    }

    private fun download() {
        val fileToSave = getTempFile(fileBean)
        FileUtils.ensureFileExists(fileToSave.absolutePath)
        val b = Benchmark()

        // Kept at least 1, so a zero or negative size still gives a positive total.
        progressInfo.totalBytes = Math.max(1L, fileBean.size)
        // Reports 0 bytes before any network call, so listeners see the start even if the request
        // then fails.
        onProgress(progressInfo,0L)
        try {
            val outputStream = FileOutputStream(fileToSave)
            outputStream.use {
                // Opened inside use, so the temporary output file is closed even if this call
                // throws.
                val inputStream = GoogleDriveManager.ourInstance.getDrive(googleDriverProvider.accountId).files().get(fileBean.uniqueId).executeMediaAsInputStream()!!
                copyStream(inputStream, it) {
                    onProgress(progressInfo,it)
                }
                if (fileToSave.length() >= 0L) {
                    // localFilePath must be non-null. Commons IO moveFile throws if the
                    // destination already exists, and the finally block then deletes the temporary
                    // copy.
                    ApacheFileUtils.moveFile(File(fileToSave.absolutePath), File(fileBean.localFilePath!!))
                    FileUtils.updateMtpDb(File(fileBean.localFilePath!!))
                }
            }
        } finally {
            ApacheFileUtils.deleteQuietly(fileToSave)
        }
        // Reached only on success; an exception skips the timing report.
        b.report("CloudStorage google driver download: ${fileBean.localFileString()}")
    }

    private fun getTempFile(cloudFileBean: CloudFileBean): File {
        val tempFile = cloudFileBean.localFilePath + ".1"
        return File(tempFile)
    }


}
