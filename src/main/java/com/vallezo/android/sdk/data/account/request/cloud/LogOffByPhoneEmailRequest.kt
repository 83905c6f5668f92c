/*
 * Sends a log-off request for the signed-in user with the given mobi and code, authorised by a
 * bearer token built from AccountDataBundle.accountToken.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.RetrofitExt

class LogOffByPhoneEmailRequest(private val mobi: String, private val code: String) : BaseCloudRequest() {
    override fun execute() {
        doExecute()
    }

    fun doExecute() {
        // Whatever data executeAndGetData returns is not used.
        RetrofitExt.executeAndGetData(ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
                .logOffByPhoneOrEmail(BaseCloudRequest.getBearerToken(AccountDataBundle.accountToken),
                        mobi, code))
    }
}
