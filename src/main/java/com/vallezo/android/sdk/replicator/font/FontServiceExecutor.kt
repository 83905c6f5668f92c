/*
 * Runs FontService calls synchronously and returns their parsed bodies. Both methods share one
 * service built by ServiceFactory when the object is first used.
 */
package com.vallezo.android.sdk.replicator.font

import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import java.io.IOException

object FontServiceExecutor {
    val fontApi: FontService = ServiceFactory.getOnyxApiV2Service(FontService::class.java)

    @Throws(IOException::class)
    fun loadFallbackFontList(): FontListQueryResponse {
        // execute() blocks the calling thread and throws IOException on network failure. body() is
        // null for an unsuccessful response, so !! then throws NullPointerException.
        return fontApi.loadFallbackFontList().execute().body()!!
    }

    @Throws(IOException::class)
    fun loadFontList(): FontListQueryResponse {
        return fontApi.loadFontList().execute().body()!!
    }
}
