/*
 * Passes the given MicrosoftVerifyArgs to the v2 account service's destroyMicrosoft call. It
 * returns whatever DataResponse executeAndGetResponse yields, so error handling is left to that
 * helper and the caller.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.bean.DataResponse
import com.vallezo.android.sdk.data.account.bean.MicrosoftVerifyArgs
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.RetrofitExt.executeAndGetResponse

class MicrosoftLogoffRequest(private val verifyArgs: MicrosoftVerifyArgs) : BaseCloudRequest() {
    override fun execute(): DataResponse<Any> {
        return ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
                .destroyMicrosoft(verifyArgs).executeAndGetResponse()
    }
}
