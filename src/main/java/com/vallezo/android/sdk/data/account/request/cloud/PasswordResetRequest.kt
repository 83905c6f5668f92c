/*
 * Sends a possibly null new password to the v2 reset call, authorized by the given token wrapped
 * with getBearerToken.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.RetrofitExt.executeAndGetResponse

class PasswordResetRequest(private val password: String?, private val token: String) : BaseCloudRequest() {

    override fun execute() {
        val call = ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
                .resetPassword(getBearerToken(token), password)
        // The response is dropped, so the only outcome a caller sees is whatever
        // executeAndGetResponse raises.
        call.executeAndGetResponse()
    }
}
