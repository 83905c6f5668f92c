/*
 * Posts the feed to the subscription service's create call and keeps the feed found in the
 * response's data. Execute returns only Unit, so callers read result afterwards.
 */
package com.vallezo.android.sdk.mail.request

import com.vallezo.android.sdk.data.account.bean.ResponseData
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.mail.model.Feed
import com.vallezo.android.sdk.mail.service.SubscriptionService

class CreateFeedRequest(val feed: Feed) : BaseCloudRequest() {

    var result: Feed? = null

    override fun execute(): Any {
        createFeed()
        return Unit
    }

    fun createFeed() {
        val response = executeCall(
            ServiceFactory.getOnyxApiV2Service(SubscriptionService::class.java)
                .createFeed(feed)
        )
        // Throws if the body is missing or is not a ResponseData. A null data leaves result null.
        result = (response.body() as ResponseData).data as Feed?
    }

}
