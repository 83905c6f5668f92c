/*
 * Asks the service to remove the Google-linked account described by verifyArgs. It returns the
 * whole DataResponse instead of unwrapping its data, so the caller can inspect the full response.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.bean.DataResponse
import com.vallezo.android.sdk.data.account.bean.GoogleVerifyArgs
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.RetrofitExt

class GoogleLogoffRequest constructor(private val verifyArgs: GoogleVerifyArgs) : BaseCloudRequest() {
    override fun execute(): DataResponse<Any> {
        return RetrofitExt.executeAndGetResponse(ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
            .destroyGoogle(verifyArgs))
    }
}
