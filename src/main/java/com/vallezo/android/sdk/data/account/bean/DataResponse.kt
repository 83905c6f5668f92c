/*
 * Generic envelope for server replies: the payload, a result code and message, token expiry,
 * response headers, and helpers for success and server time.
 */
package com.vallezo.android.sdk.data.account.bean

import com.alibaba.fastjson2.annotation.JSONField
import java.util.Date

open class DataResponse<T> {
    var data: T? = null
    @JSONField(alternateNames = ["result_code", "ret"])
    var resultCode = 0
    var tokenExpiredAt: Long = 0
    @JSONField(alternateNames = ["msg"])
    var message = ""
    var headers: Map<String, String> = emptyMap()
    val serverTime by ServerTimeProvider
    /**
     * tokenExpiredAt is in seconds, so 1500 becomes Date(1500000) in milliseconds.
     */
    val tokenExpiredAtDate: Date
        get() = Date(tokenExpiredAt * 1000)
}

/**
 * Null-safe: a null response or any nonzero resultCode counts as failure.
 */
fun <T> DataResponse<T>?.isSuccess() = this != null && resultCode == 0
