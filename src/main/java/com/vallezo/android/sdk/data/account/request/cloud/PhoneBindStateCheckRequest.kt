/*
 * Wraps the phone number in PhoneBindStateCheckArgs and asks the v2 account service for its bind
 * state. The returned data is dropped, so execute either completes or passes on whatever
 * executeAndGetData raises.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.bean.PhoneBindStateCheckArgs
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.RetrofitExt.executeAndGetData

class PhoneBindStateCheckRequest(private val phone: String) : BaseCloudRequest() {

    override fun execute() {
        val checkArgs = PhoneBindStateCheckArgs(phone)
        ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
                .checkPhoneBindState(checkArgs).executeAndGetData()
    }
}
