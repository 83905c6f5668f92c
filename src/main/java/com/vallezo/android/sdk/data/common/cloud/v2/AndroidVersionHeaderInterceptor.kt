package com.vallezo.android.sdk.data.common.cloud.v2

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Sends the device's Android version (its API level) with every request.
 */
class AndroidVersionHeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("androidVersion", Build.VERSION.SDK_INT.toString())
            .build()
        return chain.proceed(request)
    }
}
