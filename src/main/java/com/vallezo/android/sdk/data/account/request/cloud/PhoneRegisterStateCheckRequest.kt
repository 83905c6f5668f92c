/*
 * Reuses the bind-state endpoint to test a phone number, but it reads the raw result code instead
 * of relying on the usual success handling.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.bean.PhoneBindStateCheckArgs
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.common.error.ErrorCode
import com.vallezo.android.sdk.data.utils.RetrofitExt.executeAndGetResponse

class PhoneRegisterStateCheckRequest(private val phone: String) : BaseCloudRequest() {

    override fun execute() {
        val checkArgs = PhoneBindStateCheckArgs(phone)
        val response = ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
                .checkPhoneBindState(checkArgs).executeAndGetResponse(false)
        if (response.resultCode != 102013) {
            throw ErrorCode.httpErrorFromCode(102007)
        }
    }
}
