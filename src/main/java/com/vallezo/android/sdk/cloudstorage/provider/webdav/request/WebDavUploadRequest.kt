/*
 * Uploads a local file to its WebDAV cloud path and returns the server's description of the stored
 * resource. The cloud path is made absolute and joined to the client's base URL. Upload progress
 * goes to onProgress with the shared progressInfo, whose totalBytes is first set from the local
 * file length. After the response is handled, the resource is listed up to four times. The first
 * three attempts each follow a pause and have their errors swallowed, and the error of the last
 * one reaches the caller.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav.request

import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.request.TransferCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavClient
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavUtils
import com.thegrizzlylabs.sardineandroid.DavResource
import com.thegrizzlylabs.sardineandroid.impl.handler.UploadResponseHandler
import java.io.File
import okhttp3.Response

class WebDavUploadRequest(
    private val client: WebDavClient,
    private val fileBean: CloudFileBean
) :
    TransferCloudFileRequest<DavResource>() {
    /**
     * This pause comes before each of the three swallowed verification attempts, so the retries
     * wait 1.5 seconds in all.
     */
    private val retryDelayMs: Long = 500;

    override fun execute(): DavResource {
        return uploadFile()
    }

    @Throws(Exception::class)
    private fun verifyUploadedResource(response: Response, uploadUrl: String): DavResource {
        // Depth 0 lists only the uploaded resource. An empty listing or a null entry throws, and
        // the retry loop in uploadFile catches that.
        val davResource = client.list(uploadUrl, 0).first()
        if (davResource == null) {
            Debug.w(WebDavUploadRequest::class.java, "webdav upload got null davResource: $uploadUrl")
        } else if (WebDavUtils.getSize(davResource) <= 0) {
            Debug.w(WebDavUploadRequest::class.java, "webdav upload got 0kb size davResource: $davResource")
            Debug.w(WebDavUploadRequest::class.java, "webdav upload url: $uploadUrl")
            Debug.w(WebDavUploadRequest::class.java, "webdav upload response detail: $response")
        }
        return davResource!!
    }

    @Throws(Exception::class)
    private fun uploadFile(): DavResource {
        val file = File(fileBean.localFilePath!!)
        progressInfo.totalBytes = file.length()
        // A length of zero or less only triggers a diagnostic log, and the upload still goes
        // ahead.
        if (progressInfo.totalBytes <= 0) {
            Debug.i(WebDavUploadRequest::class.java, "filepath: " + file.absolutePath + " \nfile exist:" + FileUtils.fileExist(file) + " \nfile size:" + FileUtils.getFileSize(file))
        }
        val benchmark = Benchmark()
        var cloudPath: String = fileBean.cloudFilePath!!
        if (!cloudPath.startsWith(File.separator)) {
            cloudPath = File.separator + cloudPath
        }
        Debug.d(WebDavUploadRequest::class.java, "upload cloudPath:$cloudPath")
        var url = client.webDavURL!!
        url = WebDavUtils.combineUrl(url, cloudPath)
        val response = client.upload(
                url, file,
                object : WebDavClient.ProgressHandler {
                    override fun onProgressUpdate(progress: Long) {
                        onProgress(progressInfo, progress)
                    }
                })
        // The response is handled before any verification, so the listing only runs after the
        // upload call has completed.
        UploadResponseHandler().handleResponse(response)
        benchmark.report(WebDavUploadRequest::class.java.getSimpleName() + " webdav upload local file: "
                + fileBean.localFileString())

        for (i in 1..3) {
            Thread.sleep(retryDelayMs)
            try {
                return verifyUploadedResource(response, uploadUrl = url)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // This final attempt comes with no further pause, and any exception from it goes to the
        // caller.
        return verifyUploadedResource(response, uploadUrl = url)
    }
}
