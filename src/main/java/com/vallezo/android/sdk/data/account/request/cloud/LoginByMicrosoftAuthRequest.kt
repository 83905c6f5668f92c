/*
 * Logs in through logInByMicrosoftAuth using the authCode and accessToken from
 * accountContext.accountIntentArgs, then saves the returned token in accountContext.token. A
 * failed DataResponse turns into an OnyxException carrying the message and resultCode.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.base.common.error.OnyxException
import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.bean.AccountContext
import com.vallezo.android.sdk.data.account.bean.DataResponse
import com.vallezo.android.sdk.data.account.bean.MicrosoftAuthParams
import com.vallezo.android.sdk.data.account.bean.TokenBean
import com.vallezo.android.sdk.data.account.bean.isSuccess
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.RetrofitUtils

class LoginByMicrosoftAuthRequest(accountContext: AccountContext) : BaseAccountRequest(accountContext) {

    override fun execute() {
        doExecute()
    }

    fun doExecute() {
        val onyxAccountService = ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
        var authCode = accountContext.accountIntentArgs!!.authCode!!
        // Unlike the Google and Huawei logins, this one also needs accessToken; both values must
        // be non-null or this throws.
        var accessToken = accountContext.accountIntentArgs!!.accessToken!!

        val response = RetrofitUtils.executeCall(onyxAccountService.logInByMicrosoftAuth(
                MicrosoftAuthParams(authCode,accessToken)))

        // A null body makes this cast throw.
        val dataResponse = response.body() as DataResponse<*>
        if (!dataResponse.isSuccess()) {
            throw OnyxException.of("Request Fail", dataResponse.message, dataResponse.resultCode)
        }
        // Success with empty data still overwrites the token with null.
        val tokenBean: TokenBean? = (response.body() as DataResponse<*>).data as TokenBean?
        accountContext.token = tokenBean?.token
    }
}
