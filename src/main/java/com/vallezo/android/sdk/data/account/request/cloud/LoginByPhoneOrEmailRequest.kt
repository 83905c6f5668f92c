/*
 * Logs in with the account and verification code held in the shared AccountContext and writes the
 * returned token back into that context; a body that fails isSuccess becomes an OnyxException with
 * the server's message and result code.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.base.common.error.OnyxException
import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.bean.AccountContext
import com.vallezo.android.sdk.data.account.bean.isSuccess
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory

class LoginByPhoneOrEmailRequest(accountContext: AccountContext) : BaseAccountRequest(accountContext) {
    override fun execute() {
        // Both arguments need accountIntentArgs to be set before execute, otherwise the !! throws
        // before any request is sent.
        val response = ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
            .logInByPhoneOrEmail(accountContext.accountIntentArgs!!.account, accountContext.accountIntentArgs!!.verificationCode)
            .execute()
        val resultBody = response.body()!!
        val dataResponse = response.body()!!
        if (!dataResponse.isSuccess()) {
            throw  OnyxException.of("Request Fail", dataResponse.message, dataResponse.resultCode)
        } else {
            val data = resultBody.data
            // A successful body with null data leaves the token set to null rather than failing.
            accountContext.token = data?.token
        }
    }
}
