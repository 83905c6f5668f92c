/*
 * Turns the JSON error body of a failed Retrofit response into a CloudNoteException that carries
 * the HTTP status as its code.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean

import com.alibaba.fastjson2.JSON
import com.vallezo.android.sdk.data.common.exception.CloudNoteException
import com.vallezo.android.sdk.data.utils.JSONUtils
import retrofit2.Response

/**
 * Map the exception thrown by the Huawei cloud into a standard exception
 */
class HuaweiYunError {
    companion object {
        // Conflicting file names exist.
        const val CODE_FOLDER_CONFLICTED = 403
        const val CODE_FILE_ID_NOT_FOUND = 400

        fun mapToStandardError(error: HuaweiYunError): Int {
            // The status passes through unchanged, so a 403 becomes code 403, which matches
            // CODE_FOLDER_CONFLICTED.
            return error.httpCode
        }

        /**
         * Never returns normally because it ends by throwing, so the return type only lets callers
         * write throw parse(response); errorBody() must be non-null.
         */
        fun parse(response: Response<*>): CloudNoteException {
            val huaWeiYunError = JSON.parseObject(response.errorBody()!!.string(),
                    HuaweiYunError::class.java)
            // Set after parsing, so the response status overwrites any httpCode in the body.
            huaWeiYunError.httpCode =  response.code()

            throw CloudNoteException(mapToStandardError(huaWeiYunError),
                    "httpCode:${huaWeiYunError.httpCode}; error:${JSONUtils.toJson(huaWeiYunError.error)}")
        }
    }

    var httpCode: Int = 0
    var error: Error? = null

    class Error {
        var code = 0
        var description: String? = null
        var errorDetail: List<ErrorDetail>? = null

        class ErrorDetail {
            var description: String? = null
            var domain: String? = null
            var errorCode: String? = null
            var reason: String? = null
        }
    }
}
