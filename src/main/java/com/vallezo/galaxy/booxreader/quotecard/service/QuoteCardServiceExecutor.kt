/*
 * Creates the Retrofit QuoteCardService once through ServiceFactory and exposes a blocking call
 * that fetches the quote-card styles.
 */
package com.vallezo.galaxy.booxreader.quotecard.service

import com.vallezo.android.sdk.data.account.bean.ResponseData
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import java.io.IOException

object QuoteCardServiceExecutor {

    val fontApi: QuoteCardService = ServiceFactory.getOnyxApiV2Service(
        QuoteCardService::class.java
    )

    @Throws(IOException::class)
    fun loadQuoteCardStyles(): ResponseData<QuoteCardStylesPayload>? {
        // execute blocks the calling thread and throws IOException on network failure; body is
        // null when the HTTP response is unsuccessful.
        return fontApi.loadQuoteCardStyles().execute().body()
    }

}
