/*
 * Submits a Huawei verification code for security verification. The response is discarded, so only
 * an escaping exception tells the caller anything about the outcome.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.RetrofitExt

class HuaweiSecurityVerifyRequest constructor(private val verificationCode: String):BaseCloudRequest() {

    override fun execute() {
        RetrofitExt.executeAndGetResponse(ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
            .verifyByHuawei(verificationCode))
    }
}
