/*
 * Sends the area code and phone number together as PhoneFormatCheckArgs to the v2 service's format
 * check. Nothing is returned, so a caller learns the outcome only from whether executeAndGetData
 * raises.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.bean.PhoneFormatCheckArgs
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.RetrofitExt.executeAndGetData

class PhoneCheckRequest(private val areaCode: String, private val phone: String) : BaseCloudRequest() {

    override fun execute() {
        val checkArgs = PhoneFormatCheckArgs(areaCode, phone)
        ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
                .checkPhoneFormat(checkArgs).executeAndGetData()
    }
}
