/*
 * Checks a username and password against the v2 account service. The response is dropped, so the
 * request succeeds or fails only through whatever executeAndGetResponse raises.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.RetrofitExt.executeAndGetResponse

class PasswordVerifyRequest(private val username: String, private val password: String) : BaseCloudRequest() {

    override fun execute() {
        val call = ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
                .verifyByPassword(username, password)
        call.executeAndGetResponse()
    }
}
