package com.vallezo.android.sdk.cloudstorage.provider.aliyun.utils

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Marks every request of a debug build as gray-test traffic, so the drive service routes it to its
 * gray (pre-release) environment.
 */
class GrayTestHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request().newBuilder().header(HEADER_GRAY_TEST, "true").build())
    }

    companion object {
        const val HEADER_GRAY_TEST = "x-gray-test"
    }
}
