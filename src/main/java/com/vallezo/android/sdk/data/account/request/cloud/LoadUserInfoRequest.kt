/*
 * Fetches the profile for accountContext.token and stores it back into that same context, together
 * with the token and its expiry date.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.OnyxCloudUrlPathConfig
import com.vallezo.android.sdk.data.account.bean.AccountContext
import com.vallezo.android.sdk.data.account.bean.CloudOnyxAccount
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.RetrofitExt

class LoadUserInfoRequest(accountContext: AccountContext) : BaseAccountRequest(accountContext) {

    override fun execute() {
        doExecute()
    }

    fun doExecute() {
        val response = RetrofitExt.executeAndGetResponse(
                ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
                        .loadUserInfo(OnyxCloudUrlPathConfig.loadUserInfo, BaseCloudRequest.getBearerToken(accountContext.token)))
        // The response must carry data, and that data must be a CloudOnyxAccount, or this line
        // throws.
        val cloudOnyxAccount = response.data!! as CloudOnyxAccount
        // The token and expiry are copied onto the account before it is stored, so the stored
        // object carries both.
        cloudOnyxAccount.token = accountContext.token
        cloudOnyxAccount.tokenExpiredAt = response.tokenExpiredAtDate
        accountContext.setCloudOnyxAccount(cloudOnyxAccount)
        // The same expiry date is also kept on the context itself.
        accountContext.tokenExpiredAt = response.tokenExpiredAtDate
    }
}
