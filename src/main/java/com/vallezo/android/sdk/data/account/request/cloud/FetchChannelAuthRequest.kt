/*
 * Fetches the auth methods the service offers and returns the string items of the ChannelAuthData
 * payload. execute narrows its return type to List<String>, and a payload of another type makes
 * the cast throw.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.bean.ChannelAuthData
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.RetrofitExt

class FetchChannelAuthRequest: BaseCloudRequest() {

    override fun execute(): List<String> {
        val channelAuthData = RetrofitExt.executeAndGetData(ServiceFactory
                .getOnyxApiV2Service(CloudAccountService::class.java)
                .loadAuthMethod()) as ChannelAuthData
        return channelAuthData.items
    }
}
