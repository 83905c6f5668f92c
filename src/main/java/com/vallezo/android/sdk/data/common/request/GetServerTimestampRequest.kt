/*
 * Asks the V2 account service for the server's current time and returns it as a Long. Any
 * throwable, including a response whose data is not a ServerTimeBean, yields 0, so callers cannot
 * tell a failure from a zero timestamp.
 */
package com.vallezo.android.sdk.data.common.request

import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.bean.ServerTimeBean
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.RetrofitExt

class GetServerTimestampRequest : BaseCloudRequest() {
    override fun execute(): Long {
        try {
            val service = ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
            return (RetrofitExt.executeAndGetData(service.fetchServerTimestamp()) as ServerTimeBean).currentTime
        } catch (throwable: Throwable) {
            return 0
        }
    }
}
