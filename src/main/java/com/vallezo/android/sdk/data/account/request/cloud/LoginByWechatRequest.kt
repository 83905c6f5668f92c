/*
 * Completes a WeChat QR-code login by sending the verification code from AccountContext, tagged
 * with the login action, to the v2 service and storing the nested token from the reply. A blank
 * code returns early with the token untouched; an HTTP failure raises CloudNoteException.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.bean.AccountContext
import com.vallezo.android.sdk.data.account.bean.WechatVerifyArgs
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.common.exception.CloudNoteException

import org.apache.commons.lang3.StringUtils

class LoginByWechatRequest(accountContext: AccountContext): BaseAccountRequest(accountContext) {

    companion object {
        private const val ACTION_LOGIN = "login"
    }

    override fun execute() {
        val code = accountContext.accountIntentArgs!!.verificationCode
        if (StringUtils.isBlank(code)) {
            return
        }

        val verifyArgs = WechatVerifyArgs()
        verifyArgs.code = code
        verifyArgs.action = ACTION_LOGIN
        val responseData = ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
            .wechatQrLogin(verifyArgs)
            .execute()
        if (responseData.isSuccessful) {
            // A null at any step of body, data, data and token yields a null token instead of
            // throwing.
            accountContext.token = responseData.body()?.data?.data?.token
        } else {
            throw CloudNoteException(responseData.code(), responseData.errorBody()!!.string())
        }
        // A 2xx reply that carried no token still fails here, so a normal return always leaves a
        // token set.
        if (accountContext.token == null) {
            throw RuntimeException("Wechat Login Fail")
        }
    }

}
