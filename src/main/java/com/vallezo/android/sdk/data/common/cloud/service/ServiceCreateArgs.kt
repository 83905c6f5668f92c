/*
 * Options for building an HTTP client and a Retrofit instance: the base URL, which interceptors to
 * add, whether to use a JSON converter, and the timeouts. clientKey and retrofitKey turn these
 * options into strings, so two option sets with equal fields give equal keys.
 */
package com.vallezo.android.sdk.data.common.cloud.service

import com.vallezo.android.sdk.data.common.cloud.Constant

class ServiceCreateArgs {

    var useTokenInterceptor = false
    var baseUrl = ""

    // json converter
    var useJsonConverter = true

    var useApkVersionInterceptor = true
    var useDeviceInterceptor = true
    var useLangInterceptor = true
    var useAuthInterceptor = true
    var useProjectIdentityInterceptor = true
    var okhttpReadTimeoutSecond = Constant.DEFAULT_OKHTTP_READ_TIMEOUT_SECOND
    var okHttpWriteTimeoutSecond = Constant.DEFAULT_OKHTTP_WRITE_TIMEOUT_SECOND

    constructor()

    constructor(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    /**
     * The client key covers the base URL, every interceptor flag and both timeouts, but not
     * useJsonConverter. For example, "u" with the defaults gives
     * "u-false-true-true-true-true-true-30-30".
     */
    fun clientKey(): String {
        return baseUrl + "-${useTokenInterceptor}-${useApkVersionInterceptor}" +
            "-${useDeviceInterceptor}-${useLangInterceptor}-${useAuthInterceptor}-${useProjectIdentityInterceptor}-${okhttpReadTimeoutSecond}" +
            "-${okHttpWriteTimeoutSecond}"
    }

    /**
     * The Retrofit key depends only on the base URL and the converter flag.
     */
    fun retrofitKey(): String {
        return baseUrl + "-${useJsonConverter}"
    }
}
