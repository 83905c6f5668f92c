package com.vallezo.android.sdk.data.common.cloud.v2

import com.vallezo.android.sdk.base.utils.Debug
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Logs requests and responses to the debug log, at the detail level set in level.
 */
class OnyxHttpLoggingInterceptor : Interceptor {
    private val logger = HttpLoggingInterceptor { message -> Debug.d(OnyxHttpLoggingInterceptor::class.java, message) }

    var level: HttpLoggingInterceptor.Level
        get() = logger.level
        set(value) {
            logger.level = value
        }

    override fun intercept(chain: Interceptor.Chain): Response = logger.intercept(chain)
}
