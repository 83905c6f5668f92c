/*
 * Unwraps an executed load request into the FeedResult it holds, turning a stream of requests into
 * a stream of results.
 */
package com.vallezo.android.sdk.mail.rss.action

import com.vallezo.android.sdk.mail.data.FeedResult
import com.vallezo.android.sdk.mail.rss.request.LoadRSSResultRequest

import io.reactivex.rxjava3.functions.Function

object LoadResultMapper : Function<LoadRSSResultRequest, FeedResult> {
    @Throws(Exception::class)
    override fun apply(result: LoadRSSResultRequest): FeedResult {
        return result.result
    }

}
