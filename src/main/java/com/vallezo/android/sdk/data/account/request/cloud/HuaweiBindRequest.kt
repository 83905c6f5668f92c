/*
 * Binds a Huawei identity using the given verify args, then runs ReloadAccountRequest on the same
 * thread once the bind call has returned.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.bean.HuaweiVerifyArgs
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.RetrofitExt

class HuaweiBindRequest constructor(private val verifyArgs: HuaweiVerifyArgs) : BaseCloudRequest() {

    override fun execute() {
        RetrofitExt.executeAndGetResponse(ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
            .bindHuawei(verifyArgs))

        // Called directly rather than scheduled, so it runs only after the bind call returned
        // without throwing.
        ReloadAccountRequest().execute()
    }

}
