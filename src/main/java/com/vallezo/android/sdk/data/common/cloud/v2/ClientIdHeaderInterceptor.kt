/*
 * Adds a clientId header to each request, fetching the id from SecurityUtils.getAndroidId once and
 * reusing it.
 */
package com.vallezo.android.sdk.data.common.cloud.v2

import com.vallezo.android.sdk.data.utils.SecurityUtils
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class ClientIdHeaderInterceptor : Interceptor {
    var clientId = ""
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain) : Response {
        // Still empty after a lookup means another lookup on the next request.
        if (clientId.isEmpty()) {
            clientId = SecurityUtils.getAndroidId()
        }

        val request = chain.request().newBuilder()
            .addHeader("clientId", clientId)
            .build()
        return chain.proceed(request)
    }
}
