/*
 * Models a drive error body and turns a failed Retrofit response into a CloudNoteException. It
 * also recognises the token-expired code inside a raw message string.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean

import com.alibaba.fastjson2.JSON
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.common.exception.CloudNoteException
import com.vallezo.android.sdk.data.utils.JSONUtils
import org.apache.commons.lang3.StringUtils
import retrofit2.Response

class AliYunError {
    var code: String? = null
    var message: String? = null


    var httpCode = 0

    companion object {
        var CODE_TOKEN_EXPIRED = "A403JE"
            get() = field
        var CODE_FILE_ID_NOT_FOUND = 400
            get() = field

        /**
         * Returns false, after a debug log, when the message cannot be parsed. Otherwise it
         * returns true only if code equals CODE_TOKEN_EXPIRED.
         */
        fun isTokenExpired(message: String): Boolean {
            val error = JSONUtils.parseObject(message, AliYunError::class.java)
            if (error == null) {
                Debug.d(AliYunError::class.java, "can't parse to aliyun drive error:$message")
                return false
            }
            return StringUtils.equals(error.code, CODE_TOKEN_EXPIRED)
        }

        /**
         * Passes the HTTP status through unchanged as the standard error code.
         */
        fun mapToStandardError(error: AliYunError): Int {
            return error.httpCode
        }

        /**
         * Parses the aliyun drive error body of [response] and throws it as a [CloudNoteException].
         * @param response Retrofit http response.
         */
        fun parse(response: Response<*>): CloudNoteException {
            // The error body must be non-null. The method records the HTTP status and then always
            // throws, so it never returns normally. Example: status 403 with code A403JE gives a
            // message starting 403 A403JE, followed by the text.
            val error = JSON.parseObject(response.errorBody()!!.string(), AliYunError::class.java)
            error.httpCode = response.code()
            val mapCode = mapToStandardError(error)
            val message = error.httpCode.toString() + " " + error.code + " " + error.message
            throw CloudNoteException(mapCode, message)
        }
    }
}
