/*
 * Declares a Retrofit GET endpoint, resolved against the service's base URL, that returns
 * quote-card styles wrapped in ResponseData.
 */
package com.vallezo.galaxy.booxreader.quotecard.service

import com.vallezo.android.sdk.data.account.bean.ResponseData
import retrofit2.Call
import retrofit2.http.GET

private const val URL_PATH_EXCERPT_STYLES = "excerptStyles/"

interface QuoteCardService {

    @GET(URL_PATH_EXCERPT_STYLES)
    fun loadQuoteCardStyles(
    ): Call<ResponseData<QuoteCardStylesPayload>>

}
