/*
 * Builds multipart request parts, saves a download to disk with an optional MD5 check, and
 * executes Retrofit calls synchronously. executeCall maps transport failures to ContentException
 * and non-2xx responses to an OnyxException built from ResultCode. executeCallWithoutException
 * wraps it, logging the error and returning null instead of throwing.
 */
package com.vallezo.android.sdk.data.utils

import com.vallezo.android.sdk.base.common.error.OnyxException
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.data.ResultCode
import com.vallezo.android.sdk.data.common.exception.ContentException
import onyx.org.apache.commons.io.FileUtils.deleteQuietly
import org.apache.commons.lang3.StringUtils
import retrofit2.Call
import retrofit2.Response
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import java.io.File
import java.net.SocketTimeoutException

object RetrofitUtils {

    fun createFileBody(key: String?, file: String): MultipartBody.Part {
        val realKey = key ?: "file"
        val requestBody = File(file).asRequestBody("image/*".toMediaTypeOrNull())
        return MultipartBody.Part.createFormData(realKey, File(file).name, requestBody)
    }

    fun createTextBody(text: Any): RequestBody {
        return text.toString().toRequestBody("multipart/form-data".toMediaTypeOrNull())
    }

    /**
     * An existing file at filePath is returned at once, without reading the body or checking md5.
     * Otherwise the stream is copied, and when md5 is non-blank the file's hash is compared
     * ignoring case.
     */
    @Throws(Exception::class)
    fun downloadFile(responseBody: ResponseBody, filePath: String, md5: String?): File {
        val file = File(filePath)
        if (file.exists()) {
            return file
        }
        try {
            try {
                FileUtils.copyInputStreamToFile(responseBody.byteStream(), file)
            } catch (throwable: Exception) {
                throw RuntimeException("file download failed")
            } finally {
                responseBody.byteStream().close()
            }

            if (StringUtils.isNotBlank(md5)) {
                val actualMd5 = com.vallezo.android.sdk.base.utils.FileUtils.computeFullMD5Safely(file.getAbsolutePath())
                if (!StringUtils.equalsIgnoreCase(md5, actualMd5)) {
                    throw RuntimeException("file md5 check failed")
                }
            }
        } catch (throwable: Exception) {
            // Reached on both a copy failure and an md5 mismatch, so no partial or mismatched file
            // is left behind for the exists() shortcut above to return later.
            deleteQuietly(file)
            throw throwable
        }
        Debug.d(RetrofitUtils::class.java, "downloaded:$filePath")
        return file
    }

    @Throws(Exception::class)
    fun <T> executeCall(call: Call<T>): Response<T> {
        val resp = try {
            call.execute()
        } catch (ioException: Exception) {
            // Only socket timeouts get the dedicated timeout exception; every other execute
            // failure, including an unknown host, becomes a NetworkException wrapping the cause.
            if (ioException is SocketTimeoutException) {
                throw ContentException.timeoutException()
            }
            throw ContentException.NetworkException(ioException)
        }

        // For a non-2xx status, ResultCode reads the code and message from the response, and a
        // null message becomes an empty string.
        if (!resp.isSuccessful()) {
            val result = ResultCode.parseResponse(resp)
            throw OnyxException.of("Request Fail", result.message ?: "",result.code)
        }
        return resp
    }

    fun isSuccessful(resp: Response<*>?): Boolean {
        return resp != null && resp.isSuccessful()
    }

    /**
     * Any exception from executeCall, including the OnyxException for a non-2xx status, is logged
     * and turned into null, so null means either a transport failure or an error status.
     */
    fun<T> executeCallWithoutException(call: Call<T>): Response<T>? {
        try {
            return executeCall(call)
        } catch (e: Exception) {
            Debug.w(e)
        }
        return null
    }

}
