/*
 * Removes the Huawei binding described by verifyArgs, then reloads the account, in the same order
 * that HuaweiBindRequest uses.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.bean.HuaweiVerifyArgs
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.RetrofitExt

class HuaweiUnbindRequest constructor(private val verifyArgs: HuaweiVerifyArgs): BaseCloudRequest() {

    override fun execute() {
        RetrofitExt.executeAndGetResponse(ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
            .unbindHuawei(verifyArgs))
        // Reached only if the unbind call returned without throwing, so the reload never runs
        // after a failure escapes.
        ReloadAccountRequest().execute()
    }
}
