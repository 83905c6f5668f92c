/*
 * Unwraps a finished save request into its list of feeds, so the save action emits feeds rather
 * than the request.
 */
package com.vallezo.android.sdk.mail.rss.action

import com.vallezo.android.sdk.mail.model.Feed
import com.vallezo.android.sdk.mail.rss.request.SaveRSSChildFeedsRequest

import io.reactivex.rxjava3.functions.Function

object SaveResultMapper : Function<SaveRSSChildFeedsRequest, List<Feed>> {
    @Throws(Exception::class)
    override fun apply(request: SaveRSSChildFeedsRequest): List<Feed> {
        return request.result
    }
}
