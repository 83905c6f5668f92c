/*
 * Downloads one cloud object to a local path through a sibling temp file, reporting progress as
 * bytes arrive. execute runs download, which clears the old local file, opens the object stream
 * from ossManager, copies it into the temp file with copyStream, and promotes the temp file only
 * when its length matches the expected size. The finally block always removes the temp file and
 * closes the object stream, whether or not the copy succeeded.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onxy.request

import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.request.TransferCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudUtils
import com.vallezo.android.sdk.data.common.oss.GetObjectBean
import com.vallezo.android.sdk.data.common.oss.RxOSSManager
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class OnyxDownloadRequest(private val ossManager: RxOSSManager,
                          private val fileBean: CloudFileBean) : TransferCloudFileRequest<OnyxDownloadRequest>() {

    override fun execute(): OnyxDownloadRequest {
        download()
        return this
    }

    /**
     * Copies in 64 KiB chunks and gives the listener the running total after each write, so the
     * values only grow. An empty stream returns 0 without calling the listener.
     */
    fun InputStream.copyStream(outputStream: FileOutputStream, listener: (Long) -> Unit): Long {
        var bytesCopied: Long = 0
        val buffer = ByteArray(64 * 1024)
        var bytes = read(buffer)
        while (bytes != -1) {
            outputStream.write(buffer, 0, bytes)
            bytesCopied += bytes
            listener.invoke(bytesCopied)
            bytes = read(buffer)
        }
        return bytesCopied
    }

    fun download() {
        // The old local copy is removed before anything is fetched, so a failed or size-mismatched
        // download leaves no file at localFilePath.
        FileUtils.deleteFile(fileBean.localFilePath)
        val tempFile = getTempFile(fileBean)
        FileUtils.ensureFileExists(tempFile.absolutePath)
        val benchmark = Benchmark()
        // Clamped to at least 1 so a zero-byte file still has a positive total for progress
        // reporting.
        progressInfo.totalBytes = Math.max(1L, fileBean.size)
        onProgress(progressInfo, 0)
        val getListBean = OnyxCloudUtils.getBaseListObjectBean(fileBean.cloudFilePath)
        val bean = GetObjectBean(getListBean.prefix)
        val result: GetObjectResult = ossManager.syncGetObject(bean)
        try {
            val outputStream = FileOutputStream(tempFile)
            outputStream.use {
                result.objectContent
                        .copyStream(it,
                                listener = { outputOffset ->
                                    onProgress(progressInfo, outputOffset)
                                })
                // The move happens only when the byte count matches fileBean.size; otherwise the
                // finally block discards the partial temp file.
                if (tempFile.length() == fileBean.size) {
                    onyx.org.apache.commons.io.FileUtils.moveFile(tempFile, File(fileBean.localFilePath!!))
                    FileUtils.updateMtpDb(File(fileBean.localFilePath!!))
                }
            }
        } finally {
            // After a successful move the temp file no longer exists, so this quietly does
            // nothing.
            onyx.org.apache.commons.io.FileUtils.deleteQuietly(tempFile)
            FileUtils.closeQuietly(result.objectContent)
        }
        benchmark.report("CloudStorage onyx download: ${fileBean.localFileString()}")
    }

    /**
     * The temp name is the target path with ".1" appended, e.g. "/x/book.pdf" becomes
     * "/x/book.pdf.1".
     */
    fun getTempFile(cloudFileBean: CloudFileBean): File {
        return File(cloudFileBean.localFilePath + ".1")
    }
}
