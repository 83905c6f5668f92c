/*
 * Models a server status code and message parsed with fastjson2, with helpers that classify codes
 * and build results. parseResponse turns a failed Retrofit response into a ResultCode by parsing
 * its error body. It falls back to the HTTP status and raw body when parsing yields nothing
 * useful. The code and message fields accept alternate JSON names, so payloads using result_code,
 * ret or msg map to the same properties.
 */
package com.vallezo.android.sdk.data.common.data

import com.alibaba.fastjson2.annotation.JSONCreator
import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.utils.JSONUtils
import org.apache.commons.lang3.StringUtils
import retrofit2.Response
import java.io.IOException
import java.io.Serializable

open class ResultCode @JSONCreator constructor() : Serializable {
    companion object {
        const val CODE = "code"
        const val MESSAGE = "message"

        const val CODE_SUCCESS = 0
        const val CODE_FAIL = -1

        const val SESSION_TOKEN_MISSING = 42010010

        const val SESSION_TOKEN_INVALID = 42010011
        const val CLOUD_SPACE_NOT_ENOUGH = 42010456
        const val DEVICE_NOT_FOUND = 2000014
        const val EMAIL_ADDRESS_ERROR = 42010089
        const val VERIFICATION_CODE_INVALIDED = 102001
        const val VERIFICATION_CODE_EXPIRED = 102002
        const val FILE_EXIST = 300001

        const val SERVER_ERROR = 50000001

        fun isSuccessful(code: Int): Boolean {
            return code == CODE_SUCCESS
        }

        fun isTokenInvalid(code: Int): Boolean {
            // Missing and invalid session tokens are treated alike.
            return code == SESSION_TOKEN_INVALID || code == SESSION_TOKEN_MISSING
        }

        fun isDeviceInvalid(code: Int): Boolean {
            return code == DEVICE_NOT_FOUND
        }

        fun isServerError(code: Int): Boolean {
            return code == SERVER_ERROR
        }

        fun createSuccess(message: String? = null): ResultCode {
            return ResultCode(CODE_SUCCESS, message)
        }

        fun createFailed(message: String? = null): ResultCode {
            return ResultCode(CODE_FAIL, message)
        }

        fun parseResponse(response: Response<*>): ResultCode {
            // An IOException while reading leaves the string null, which sends control to the
            // fallback below.
            val errorBodyStr: String? = try {
                response.errorBody()?.string()
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            var resultCode = JSONUtils.parseObject(errorBodyStr, ResultCode::class.java)
            // If parsing gives null, or gives code 0 with an empty message, the HTTP status and
            // raw body are used instead; for example, a 500 response becomes ResultCode(500,
            // body).
            if (resultCode == null || (resultCode.code == 0 && StringUtils.isEmpty(
                    resultCode.message))) {
                resultCode = ResultCode(response.code(), errorBodyStr)
                Debug.w(ResultCode::class.java, "parseResponse resultCode.code=" + resultCode.code)
            }
            return resultCode
        }
    }

    @JSONField(alternateNames = ["result_code", "ret"])
    var code: Int = 0

    @JSONField(alternateNames = ["msg"])
    var message: String? = null

    constructor(code: Int, message: String?) : this() {
        this.code = code
        this.message = message
    }

    /**
     * Both properties delegate to the companion checks of the same name.
     */
    val isSuccessful: Boolean get() = isSuccessful(code)

    val isTokenInvalid: Boolean get() = isTokenInvalid(code)

    override fun toString(): String {
        return "ResultCode{" +
                "code=" + code +
                ", message=" + message +
                '}'
    }
}
