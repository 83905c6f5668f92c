/*
 * Adds a channel header to each request, with the channel read from MarketUtils.getMarketChannel
 * when the interceptor is built unless one is passed in.
 */
package com.vallezo.android.sdk.data.common.cloud.v2

import com.vallezo.android.sdk.base.utils.MarketUtils
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class MarketChannelHeaderInterceptor(private val channel: String = MarketUtils.getMarketChannel()) : Interceptor{
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain) : Response {
        var request = chain.request().newBuilder()
        // An empty channel sends the request without the header.
        if (channel.isNotEmpty()) {
            request.addHeader("channel", channel)
        }

        return chain.proceed(request.build())
    }
}
