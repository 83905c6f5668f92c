/*
 * Logs in with account and password, sending the parsed verify payload, and stores the returned
 * token in accountContext.token. An unsuccessful DataResponse raises OnyxException with the server
 * message and resultCode.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.base.common.error.OnyxException
import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.bean.AccountContext
import com.vallezo.android.sdk.data.account.bean.DataResponse
import com.vallezo.android.sdk.data.account.bean.LoginByPasswordParams
import com.vallezo.android.sdk.data.account.bean.TokenBean
import com.vallezo.android.sdk.data.account.bean.isSuccess
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.RetrofitUtils

class LoginByPasswordRequest(accountContext: AccountContext) : BaseAccountRequest(accountContext) {

    override fun execute() {
        doExecute()
    }

    fun doExecute() {

        val onyxAccountService = ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)

        // verify, account and password must all be present in accountIntentArgs; any missing one
        // throws before the request is sent.
        val verify = accountContext.accountIntentArgs!!.verify!!
        val account = accountContext.accountIntentArgs!!.account!!
        val password = accountContext.accountIntentArgs!!.password!!

        // Arguments go in constructor order: password, a fixed literal, account, then verify.
        // verify arrives as a JSON string and must parse to a non-null
        // LoginByPasswordParams.Verify, or the !! throws.
        val response = RetrofitUtils.executeCall(onyxAccountService.logInByPassword(
                LoginByPasswordParams(password, "nc_register_h5", account,
                        JSONUtils.parseObject(verify, LoginByPasswordParams.Verify::class.java)!!)))
        // A null body fails this cast and throws.
        val dataResponse = response.body() as DataResponse<*>
        if (!dataResponse.isSuccess()) {
            throw OnyxException.of("Request Fail", dataResponse.message, dataResponse.resultCode)
        }
        // Successful but empty data leaves the token null.
        val tokenBean: TokenBean? = dataResponse.data as TokenBean?
        accountContext.token = tokenBean?.token
    }
}
