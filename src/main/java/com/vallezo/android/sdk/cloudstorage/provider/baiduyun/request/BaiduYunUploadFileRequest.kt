/*
 * Uploads a local file to the provider's pan API in three phases, driven by execute. preCreate
 * sends the file's block MD5 list and gets back an uploadid and the indices of the blocks to send.
 * fetchUploadHost then picks an upload server, and uploadBlocksAndCollectMd5 uploads each listed
 * block with retries, reporting progress and collecting the MD5 the server returns for each block.
 * create commits the file with that list. Block hashing, slicing and progress all use
 * userBean.getLimitUploadSizeOnce() as the block size, so these steps only line up while that
 * value stays constant during one upload.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.request

import com.alibaba.fastjson2.JSON
import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ThreadUtils
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunFileResponseBody
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunUserBean
import com.vallezo.android.sdk.cloudstorage.provider.common.request.TransferCloudFileRequest
import com.vallezo.android.sdk.data.common.exception.ExceedingSizeOfUploadException
import com.vallezo.android.sdk.data.utils.JSONUtils
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import java.net.URLEncoder

class BaiduYunUploadFileRequest(
    val baiduYunProvider: BaiduYunProvider,
    val fileBean: CloudFileBean,
    val accountId: String,
    val userBean: BaiduYunUserBean) : TransferCloudFileRequest<BaiduYunFileInfo>() {

    /**
     * Rejects files over the account's upload limit before any network call is made. The phases
     * must run in order, because each later phase needs the uploadid from preCreate.
     */
    override fun execute(): BaiduYunFileInfo {
        if (FileUtils.getFileSize(fileBean.localFilePath) > userBean.getLimitUploadFileSize()) {
            LogUtils.file(BaiduYunUploadFileRequest::class.java.simpleName, fileBean.localFilePath + " file size is bigger than " + FileUtils.getFileSize(userBean.getLimitUploadFileSize()))
            throw ExceedingSizeOfUploadException()
        }

        val benchmark = Benchmark()
        val precreatedResponseBody = preCreate()
        // The upload host is fetched before any block is sent, and create runs only after every
        // block has uploaded.
        val fileResponseBody = create(precreatedResponseBody,
                uploadBlocksAndCollectMd5(precreatedResponseBody, fetchUploadHost(precreatedResponseBody)))

        benchmark.report("CloudStorage baidu upload " + fileBean.localFileString())
        Debug.d(BaiduYunUploadFileRequest::class.java, "fileBean.oldId:" + fileBean.uniqueId + ",newId:" + fileResponseBody.fsId)
        return fileResponseBody
    }

    /**
     * Called after a failed attempt: it sleeps for retryCount * 1000 between attempts and
     * rethrows, wrapped, once retryCount passes MAX_RETRY_COUNT.
     */
    fun retryAfterError(retryCount : Int, e: Exception){
        // Exceptions whose message is TAG were already logged by logFailedResponse, so their stack
        // trace is not logged a second time.
        if(e.message != TAG){
            LogUtils.file(TAG, "uploadImpl:" + e.stackTraceToString())
        }

        if (retryCount > MAX_RETRY_COUNT) {
            throw Exception(e)
        } else {
            ThreadUtils.mySleep(retryCount * 1000)
        }
    }

    /**
     * Returns a single whole-file MD5 when the file fits in one block, and otherwise one MD5 per
     * blockSize slice.
     */
    fun computeBlockMd5List(path: String): List<String> {
        val blockSize = userBean.getLimitUploadSizeOnce()
        if (FileUtils.getFileSize(path) <= blockSize.toLong()) {
            return listOf(FileUtils.computeFullMD5Safely(path))
        }
        return FileUtils.computeSliceMD5(path, blockSize.toLong())
    }

    /**
     * Commits the upload under the uploadid, listing the MD5s the server returned for each block
     * rather than the ones computed locally.
     */
    fun create(preCreateBody: BaiduYunFileResponseBody, computedBlockLists: List<String>): BaiduYunFileResponseBody {
        val args = linkedMapOf<String, String>()

        args["path"] = fileBean.cloudFilePath!!
        args["size"] = FileUtils.getFileSize(fileBean.localFilePath).toString()
        args["isdir"] = "0"
        args["rtype"] = "3"
        args["uploadid"] = preCreateBody.uploadid!!
        args["block_list"] = JSONUtils.toJson(computedBlockLists)!!

        val response = baiduYunProvider.baiduYunClient.executeCall { service -> service.panFileRequest("create", args) }
        if (!response.isSuccessful || !response.body()!!.isSuccessful) {
            response.logFailedResponse("create") { it?.errno }
            throw Exception(response.raw().message)
        }
        return response.body()!!
    }

    /**
     * Reads the block starting at byte blockIndex * blockSize. Because blockIndex is a Long, the
     * offset is computed in Long and files past 2 GB do not overflow.
     */
    fun buildBlockPart(blockIndex: Long): MultipartBody.Part {
        val blockSize = userBean.getLimitUploadSizeOnce()
        val body = FileUtils.getBlock(fileBean.localFilePath!!, blockIndex * blockSize, blockSize.toLong()).toRequestBody(MultipartBody.FORM)
        return MultipartBody.Part.createFormData("file", fileBean.localFilePath, body)
    }

    /**
     * Throws if the request fails or returns no servers; otherwise uses the first server listed.
     */
    fun fetchUploadHost(preCreateBody: BaiduYunFileResponseBody): String {
        val uploadHostResponse = baiduYunProvider.baiduYunClient.getBaiduYunUploadService().uploadHost(baiduYunProvider.getAccessToken(), preCreateBody.uploadid, fileBean.cloudFilePath).execute()
        if (!uploadHostResponse.isSuccessful || uploadHostResponse.body()!!.servers.isEmpty()) {
            uploadHostResponse.logFailedResponse("") { it?.error_code }
            throw Exception(uploadHostResponse.raw().message)
        }
        return uploadHostResponse.body()!!.servers.first().server
    }

    /**
     * index is the position in the server's blockList and drives progress, while i is the block
     * number to upload. A null blockList yields an empty list.
     */
    fun uploadBlocksAndCollectMd5(preCreateBody: BaiduYunFileResponseBody, uploadHost: String): List<String> {
       return preCreateBody.blockList?.mapIndexed { index, i -> uploadBlockWithRetry(preCreateBody, i.toLong(), uploadHost).md5!!.also { updateProgress(index) } }?.toList() ?: emptyList()
    }

    /**
     * Reports the bytes covered so far, capped at the file size. For example, with a 4 MB block
     * size and a 10 MB file, index 2 gives 12 MB, which is capped to 10 MB.
     */
    fun updateProgress(index : Int){
        progressInfo.totalBytes = FileUtils.getFileSize(fileBean.localFilePath)
        onProgress(progressInfo, progressInfo.totalBytes.coerceAtMost((index + 1).toLong() * userBean.getLimitUploadSizeOnce()))
    }

    fun uploadBlockWithRetry(preCreateBody: BaiduYunFileResponseBody, blockIndex: Long, uploadHost: String): BaiduYunFileResponseBody {
        var retry = 0
        var success = false
        var uploadResponse : Response<BaiduYunFileResponseBody>? = null

        // Repeats the block upload until it succeeds; retryAfterError rethrows once MAX_RETRY_COUNT is exceeded.
        do {
            try {
                uploadResponse = requestSuperFileUpload(preCreateBody, blockIndex, uploadHost)
                if (!uploadResponse.isSuccessful || !uploadResponse.body()!!.isSuccessful) {
                    uploadResponse.logFailedResponse("upload") { it?.errno }
                    // The message TAG tells retryAfterError that this failure has already been
                    // logged.
                    throw Exception(TAG)
                }

                success = true
            } catch (e: Exception) {
                retry++
                retryAfterError(retry, e)
            }
        } while (!success)

        return uploadResponse?.body() ?: BaiduYunFileResponseBody()
    }

    /**
     * A fresh multipart part is built on each call, so every retry re-reads the block from disk.
     * The cloud path is URL-encoded before it is sent.
     */
    fun requestSuperFileUpload(preCreateBody: BaiduYunFileResponseBody, blockIndex: Long, uploadHost: String): Response<BaiduYunFileResponseBody> {
        return baiduYunProvider.baiduYunClient.getBaiduYunUploadService().panSuperFileRequest(
                "$uploadHost/rest/2.0/pcs/superfile2",
                baiduYunProvider.getAccessToken(),
                "upload",
                "tmpfile",
                URLEncoder.encode(fileBean.cloudFilePath, "UTF-8"),
                preCreateBody.uploadid,
                blockIndex,
                buildBlockPart(blockIndex)
        ).execute()
    }

    fun preCreate() : BaiduYunFileResponseBody {
        val args = linkedMapOf<String, String>()
        args["path"] = fileBean.cloudFilePath!!
        args["size"] = FileUtils.getFileSize(fileBean.localFilePath).toString()
        args["isdir"] = "0"
        args["rtype"] = "3"
        args["autoinit"] = "1"
        args["block_list"] = JSON.toJSONString(computeBlockMd5List(fileBean.localFilePath!!))

        val response = baiduYunProvider.baiduYunClient.executeCall { service -> service.panFileRequest("precreate", args) }
        if (!response.isSuccessful || !response.body()!!.isSuccessful) {
            response.logFailedResponse("precreate") { it?.errno }
            throw Exception(response.raw().message)
        }
        // If the server returns no block list, this substitutes block 0 so that at least one block
        // is still uploaded.
        if (response.body()!!.isSuccessful && response.body()!!.blockList.isNullOrEmpty()) {
            response.body()!!.blockList = listOf(0)
        }
        return response.body()!!
    }

    /**
     * The function is inline so each caller can read errno from its own body type. Any exception
     * raised while logging is swallowed, so a logging failure does not replace the error the
     * caller throws next.
     */
    inline fun <T> Response<T>.logFailedResponse(method : String = "", errnoExtractor : (T?) ->  Any?){
        try {
            val responseCode = this.code()
            val responseMsg = this.message()
            val responseHeaders = JSONUtils.toJson(this.headers().toMultimap())
            val request = this.raw().request
            val requestUrl = request.url
            val requestHeaders = JSONUtils.toJson(request.headers.toMultimap())
            val errno = errnoExtractor(this.body())

            val failedInfo = (if (method.isNotEmpty()) "$method " else "") + "failed errno:" + errno + ";"
            val responseInfo = "responseCode:$responseCode;responseMessage:$responseMsg;responseHeaders:$responseHeaders;"
            val requestInfo = "requestUrl:$requestUrl;requestHeaders:$requestHeaders;"
            LogUtils.file(TAG, failedInfo + responseInfo + requestInfo)
        } catch (e: Exception) {
        }
    }

    companion object {
        const val TAG = "BaiduYunUploadFileRequest"
        /**
         * With a value of 3, a block gets four attempts in total: failures 1 to 3 sleep 1000, 2000
         * and 3000, and the fourth failure rethrows.
         */
        const val MAX_RETRY_COUNT = 3
    }
}
