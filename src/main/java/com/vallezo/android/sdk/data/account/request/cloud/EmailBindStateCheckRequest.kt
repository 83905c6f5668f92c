/*
 * Wraps the email in EmailBindStateCheckArgs and runs the bind-state check through
 * executeAndGetData, ignoring the returned data. The caller learns the outcome only through
 * execute completing or an exception escaping it.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.bean.EmailBindStateCheckArgs
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.RetrofitExt

class EmailBindStateCheckRequest constructor(private val email: String) : BaseCloudRequest() {

    override fun execute() {
        val args = EmailBindStateCheckArgs(email)
        RetrofitExt.executeAndGetData(ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
            .checkEmailBindState(args))
    }
}
