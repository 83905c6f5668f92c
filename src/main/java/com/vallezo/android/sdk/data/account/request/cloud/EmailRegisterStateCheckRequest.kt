/*
 * Checks whether an email is already registered by reusing the bind-state endpoint. It passes
 * false as the second argument to executeAndGetResponse and reads the result code itself.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.bean.EmailBindStateCheckArgs
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.common.error.ErrorCode
import com.vallezo.android.sdk.data.utils.RetrofitExt

class EmailRegisterStateCheckRequest constructor(private val email: String) : BaseCloudRequest() {

    override fun execute() {
        val args = EmailBindStateCheckArgs(email)
        val response = RetrofitExt.executeAndGetResponse(ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
            .checkEmailBindState(args), false)
        // Only result code 102014 counts as registered. Any other code, for example 0, throws the
        // error built from code 102008.
        val isRegister = response.resultCode == 102014
        if (!isRegister) {
            throw ErrorCode.httpErrorFromCode(102008)
        }
    }
}
