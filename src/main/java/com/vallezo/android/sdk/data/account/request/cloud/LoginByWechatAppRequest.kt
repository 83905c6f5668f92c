/*
 * Exchanges the access token, unionid and openid from AccountContext's intent args for a token via
 * the v1 WeChat service and stores it in the context; a non-2xx response becomes a
 * CloudNoteException with the HTTP code and raw error body.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.data.account.WechatAppService
import com.vallezo.android.sdk.data.account.bean.AccountContext
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.common.exception.CloudNoteException

class LoginByWechatAppRequest(accountContext: AccountContext) : BaseAccountRequest(accountContext) {
    override fun execute() {
        val response = ServiceFactory.getOnyxApiV1Service(WechatAppService::class.java)
            .wechatLogin(accountContext.accountIntentArgs!!.accessToken!!,
                    accountContext.accountIntentArgs!!.unionid!!,
                    accountContext.accountIntentArgs!!.openid!!)
            .execute()
        if (response.isSuccessful) {
            accountContext.token = response.body()!!.data!!.token
        } else {
            throw CloudNoteException(response.code(), response.errorBody()!!.string())
        }
    }
}
