package com.vallezo.android.sdk.data.common.cloud.v2

import com.vallezo.android.sdk.data.common.cloud.Constant
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.Locale

/**
 * Sends the device language (for example "zh-CN") with every request, read at request time so a
 * language change applies at once.
 */
class LanguageHeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header(Constant.TAG_LANG, Locale.getDefault().toLanguageTag())
            .build()
        return chain.proceed(request)
    }
}
