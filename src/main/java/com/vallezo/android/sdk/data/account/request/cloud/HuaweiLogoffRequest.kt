/*
 * Asks the service to remove the Huawei-linked account for the given verify args. Unlike the bind
 * and unbind requests, it does not reload the account afterwards, and the response is discarded.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.bean.HuaweiVerifyArgs
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.RetrofitExt

class HuaweiLogoffRequest constructor(private val verifyArgs: HuaweiVerifyArgs) : BaseCloudRequest() {

    override fun execute() {
        RetrofitExt.executeAndGetResponse(ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
            .destroyHuawei(verifyArgs))
    }
}
