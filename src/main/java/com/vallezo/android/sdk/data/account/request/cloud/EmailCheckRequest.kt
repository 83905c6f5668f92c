/*
 * Runs a server-side format check on an email address wrapped in EmailFormatCheckArgs. The data
 * from executeAndGetData is dropped, so any result reaches the caller only as an exception
 * escaping execute.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.bean.EmailFormatCheckArgs
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.RetrofitExt

class EmailCheckRequest constructor(private val email: String) : BaseCloudRequest() {

    override fun execute() {
        val args = EmailFormatCheckArgs(email)
        RetrofitExt.executeAndGetData(ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
            .checkFormat(args))
    }
}
