/*
 * Uploads one local file to a OneDrive path through a resumable upload session. It first creates a
 * session for the cloud path and gets back an upload URL, which every later block needs, so the
 * session must exist before any data is sent. The file is then read in fixed-size blocks, and each
 * block is PUT to that URL with its byte range, with progress reported before each send. The
 * response that ends the upload carries the stored item's info, which is kept in fileInfo and
 * returned.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.request

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.request.TransferCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.OneDriveProvider
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriveUploadResponseBody
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverErrorBody
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverUploadSession
import com.vallezo.android.sdk.data.utils.JSONUtils
import java.io.File
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import onyx.org.apache.commons.io.FileUtils
import onyx.org.apache.commons.io.FilenameUtils

class OneDriveUploadRequest(val oneDriveProvider: OneDriveProvider, val fileBean: CloudFileBean) : TransferCloudFileRequest<OneDriverFileInfo>() {

    /**
     * Each block is at most 327680 * 10 = 3,276,800 bytes; the last block is whatever remains.
     */
    private val blockSize = 327680 * 10

    /**
     * Set only when a block reply has status 200 or 201; for a zero-length file no block is sent,
     * so it stays unset and reading it in execute throws.
     */
    lateinit var fileInfo: OneDriverFileInfo

    override fun execute(): OneDriverFileInfo {
        val uploadSession = createUploadSession2() // 创建上传session
        uploadAllBlocks(uploadSession)             // 循环发送数据
        return fileInfo
    }

    private fun createUploadSession2(): OneDriveUploadResponseBody {
        Debug.d(OneDriveUploadRequest::class.java, "createUploadSession start:" + fileBean.cloudFilePath)
        val session = OneDriverUploadSession()
        // The session item is named after the local file's name, not the cloud path.
        session.item.name = FilenameUtils.getName(fileBean.localFilePath)
        val response = oneDriveProvider.oneDriveClient.getOneDriveService().createUploadSession(fileBean.cloudFilePath, session).execute()
        if (!response.isSuccessful) {
            // A failed session request is converted into the error parsed from the OneDrive error
            // body and thrown, which stops the upload before any data is sent.
            throw OneDriverErrorBody.parseError(response)
        }
        val json = JSONUtils.toJson(response.body())
        Debug.d(OneDriveUploadRequest::class.java, "createUploadSession finish: $json")
        return response.body()!!
    }

    private fun createBlockBody(data: ByteArray): RequestBody {
        // The raw block bytes are sent as the request body, labelled with the multipart form media
        // type.
        return data.toRequestBody(MultipartBody.FORM)
    }

    private fun uploadAllBlocks(uploadSession: OneDriveUploadResponseBody) {
        val fileLength = FileUtils.sizeOf(File(fileBean.localFilePath!!))
        progressInfo.totalBytes = fileLength
        var i = 0
        // Offsets step by blockSize until they reach the file length, e.g. a 5,000,000-byte file
        // sends blocks at offsets 0 and 3,276,800, the second holding 1,723,200 bytes.
        while (i < fileLength) {
            uploadBlock(uploadSession, fileLength, i)
            i += blockSize
        }
    }

    private fun uploadBlock(uploadSession: OneDriveUploadResponseBody, fileLength: Long, offset: Int): OneDriveUploadResponseBody? {
        Debug.d(OneDriveUploadRequest::class.java, "uploadBlock start: $offset")

        // Progress is reported with the offset before the block is read and sent, so it counts
        // only bytes already uploaded.
        onProgress(progressInfo, offset.toLong())
        val block: ByteArray = com.vallezo.android.sdk.base.utils.FileUtils.getBlock(fileBean.localFilePath!!, offset.toLong(), blockSize.toLong())
        val length = block.size.toLong()
        // The header uses inclusive end positions, e.g. offset 0 with 3,276,800 bytes of a
        // 5,000,000-byte file gives "bytes 0-3276799/5000000".
        val contentRange = "bytes $offset-" + (offset + length - 1L).toString() + "/" + fileLength
        Debug.d(OneDriveUploadRequest::class.java, length.toString() + " contentRange: " + contentRange)
        val response = oneDriveProvider.oneDriveClient.getOneDriveUploadService().upload(uploadSession.uploadUrl, length, contentRange, createBlockBody(block)).execute()
        if (!response.isSuccessful) {
            // Any failed block aborts the whole upload with the parsed OneDrive error; earlier
            // blocks are not resent.
            throw OneDriverErrorBody.parseError(response)
        }
        var responseBody: OneDriveUploadResponseBody? = OneDriveUploadResponseBody()
        val text = response.body()!!.string()
        // Status 200 or 201 means the upload is complete and the body is the item info; other
        // success codes carry session status and are parsed as an upload response body instead.
        if (response.code() == 201 || response.code() == 200) {
            fileInfo = JSONUtils.parseObject(text, OneDriverFileInfo::class.java)!!
        } else {
            responseBody = JSONUtils.parseObject(text, OneDriveUploadResponseBody::class.java)
        }

        val json = JSONUtils.toJson(text)
        Debug.d(OneDriveUploadRequest::class.java, "uploadBlock finish: $json")

        return responseBody
    }
}
