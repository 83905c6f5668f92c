/*
 * Downloads one WebDAV file to fileBean.localFilePath and reports progress. execute calls
 * download. download streams the client's get response into a temporary sibling file through
 * copyStream, passing the running byte count to onProgress. It then moves the temp file onto the
 * target path and updates the MTP database. The finally block closes the input stream and deletes
 * the temp file, so a failed transfer leaves no partial file behind.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav.request

import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.request.TransferCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavClient
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class WebDavDownloadRequest constructor(val webDavClient: WebDavClient,
                                        val fileBean: CloudFileBean) : TransferCloudFileRequest<WebDavDownloadRequest>() {

    override fun execute(): WebDavDownloadRequest {
        download()
        return this
    }

    @Throws(IOException::class)
    fun InputStream.copyStream(output: FileOutputStream, listener: ((Long) -> Unit)): Long {
        val BUFFER_SIZE = 64 * 1024
        var transferred: Long = 0
        val buffer = ByteArray(BUFFER_SIZE)
        while (true) {
            val read = this.read(buffer)
            if (read == -1) {
                break
            }
            output.write(buffer, 0, read)
            transferred += read
            listener(transferred)
        }
        return transferred
    }

    @Throws(Exception::class)
    fun download() {
        // Download into a temporary file first, then move it to the target path
        val tempPath =  "${fileBean.localFilePath}.1"
        val tmpFile = File(tempPath)
        // Creates the parent directories so that FileOutputStream can open the temp file.
        FileUtils.mkdirs(tmpFile.parent)
        val benchmark = Benchmark()
        // The total is at least 1, so a bean whose size is 0 reports a total of 1 rather than 0.
        progressInfo.totalBytes = Math.max(1, fileBean.size.toLong())
        // Reports zero progress before the network request starts.
        onProgress(progressInfo, 0)
        var inputStream: InputStream? = null
        try {
            FileOutputStream(tmpFile).use({ fileOutputStream ->
                val url = WebDavUtils.combineUrl(webDavClient.webDavURL!!, fileBean.cloudFilePath!!)
                inputStream = webDavClient.get(url)
                inputStream!!.copyStream(fileOutputStream) { progress ->
                    onProgress(progressInfo, progress)
                }
                if (tmpFile.length() >= 0) {
                    onyx.org.apache.commons.io.FileUtils.moveFile(File(tmpFile.absolutePath), File(fileBean.localFilePath!!))
                    FileUtils.updateMtpDb(File(fileBean.localFilePath!!))
                }
            })
        } finally {
            FileUtils.closeQuietly(inputStream)
            // After a successful move there is nothing left to delete; after a failure this
            // removes the partial temp file.
            onyx.org.apache.commons.io.FileUtils.deleteQuietly(tmpFile)
        }
        // Only reached when no exception was thrown, so failed downloads are not benchmarked.
        benchmark.report(WebDavDownloadRequest::class.java.simpleName + " webdav download: " + fileBean.localFileString())
    }
}
