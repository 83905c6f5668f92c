/*
 * Generic result that carries a code and message from ResultCode plus an optional payload of type
 * T, built either empty, from a payload, or from an existing ResultCode.
 */
package com.vallezo.android.sdk.data.account.bean

import com.alibaba.fastjson2.annotation.JSONCreator
import com.vallezo.android.sdk.data.common.data.ResultCode

open class ResultData<T> : ResultCode {
    /**
     * No-argument constructor marked for fastjson2 to use when parsing JSON.
     */
    @JSONCreator
    constructor()
    constructor(t: T) : super() {
        data = t
    }

    /**
     * Copies only message and code, so data stays null.
     */
    constructor(resultCode: ResultCode) : super() {
        message = resultCode.message
        code = resultCode.code
    }

    var data: T? = null

    companion object {
        /**
         * Factory around the ResultCode constructor for a result that has a status but no payload.
         */
        fun <T> create(resultCode: ResultCode): ResultData<T> {
            return ResultData(resultCode)
        }
    }
}
