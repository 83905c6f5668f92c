/*
 * Turns OneDrive error bodies from Retrofit responses into CloudNoteException. parseError first
 * reads the body in the nested error/code/message shape. If that JSON parse fails, it retries with
 * CompatibleError, the flat error/error_codes/error_description shape. Both paths map the HTTP
 * status through mapToStandardError, and isOperationNotSupportError checks a 400 reply for the
 * notSupported code.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean

import com.alibaba.fastjson2.JSON
import com.alibaba.fastjson2.JSONException
import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.extension.safelyEqualsIgnoreCase
import com.vallezo.android.sdk.data.common.exception.CloudNoteException
import com.vallezo.android.sdk.data.utils.JSONUtils
import retrofit2.Response
import java.io.Serializable

open class OneDriverErrorBody : Serializable {
    var error: Error? = null
    companion object {
        const val NOT_OPERATION_SUPPORT = "notSupported"

        /**
         * Reads the error body stream, so the body cannot be read again afterwards. Only a 400
         * whose error code equals notSupported, ignoring case, returns true. A null parse result
         * or a missing error returns false.
         */
        fun isOperationNotSupportError(response: Response<*>): Boolean {
            if (response.code() != 400) {
                return false
            }
            val errorBody = response.errorBody()!!.string()
            val errorObj = JSONUtils.parseObject(errorBody, OneDriverErrorBody::class.java) ?: return false
            val error = errorObj.error ?: return false
            return NOT_OPERATION_SUPPORT.safelyEqualsIgnoreCase(error.code)
        }

        /**
         * Maps 507 to 1002 and passes every other code through unchanged; for example, 404 stays
         * 404.
         */
        fun mapToStandardError(errorCode: Int): Int {
            if (errorCode == 507) {
                return 1002
            }
            return errorCode
        }

        /**
         * Every path throws, so the declared return value is never produced.
         */
        fun parseError(response: Response<*>): CloudNoteException {
            var errorStr = ""
            try {
                errorStr = response.errorBody()!!.string()
                var errorBody = JSON.parseObject(errorStr, OneDriverErrorBody::class.java)
                // This exception, thrown inside the try, reaches the catch below, which rethrows
                // it unchanged.
                throw CloudNoteException(mapToStandardError(response.code()), "${errorBody.error?.code}\r\n${errorBody.error?.message}")
            } catch (e: Exception) {
                // A JSONException means the body is not in the nested shape, so it is reparsed as
                // CompatibleError. Its first error code becomes the third-party code, or 1 when
                // the array is empty.
                if (e is JSONException) {
                    val compatibleError = JSON.parseObject(errorStr, CompatibleError::class.java)
                    val thirdError = if (compatibleError.errorCodes.isNotEmpty()) compatibleError.errorCodes[0] else 1
                    throw CloudNoteException(mapToStandardError(response.code()), "${compatibleError.error}\r\n${compatibleError.errorDescription}").setThirdErrorCode(thirdError.toInt())
                }
                if (e is CloudNoteException) {
                    throw e
                }
                // Any other failure, such as failing to read the body, keeps the mapped HTTP code
                // and carries the exception message.
                throw CloudNoteException(mapToStandardError(response.code()), e.message)
            }
        }
    }
    /**
     * Flat OAuth-style error shape; errorCodes is lateinit, so reading it before a parse has set
     * it throws.
     */
    class CompatibleError : Serializable {
        var error: String? = null
        @JSONField(alternateNames = ["error_codes"])
        lateinit var errorCodes: IntArray
        @JSONField(alternateNames = ["error_description"])
        var errorDescription: String? = null
    }

    class Error : Serializable {
        var code: String? = null
        var message: String? = null
    }
}
