/*
 * Completes a WeChat verification, then refreshes the account in memory for binding changes. The
 * type selects the endpoint. "QR" sends the stored token as a bearer token, and "APP" sends only
 * the arguments. Any other type makes no call. The action is checked separately, so a bind or
 * unbind reloads the account even if no verify call was made.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.bean.AccountContext
import com.vallezo.android.sdk.data.account.bean.WechatVerifyArgs
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.RetrofitExt

class WechatVerifyRequest(private val verifyArgs: WechatVerifyArgs) : BaseCloudRequest() {
    override fun execute() {
        when (verifyArgs.type) {
            "QR" -> verifyByQr()
            "APP" -> verifyByApp()
        }

        // Only bind and unbind change the linked accounts, so only those actions need the account
        // reloaded. Other actions leave it as is.
        val actionList = listOf("bind", "unbind")
        if (actionList.contains(verifyArgs.action)) {
            updateUserInfo()
        }
    }

    /**
     * Follows the same load as ReloadAccountRequest, but only merges into the in-memory account.
     * Nothing is written to the database here.
     */
    private fun updateUserInfo() {
        val accountContext = AccountContext()
        accountContext.token = AccountDataBundle.accountToken
        val request = LoadUserInfoRequest(accountContext)
        request.clusterInfo = ClusterManager.getCurClusterInfo()

        request.execute()

        // Throws NullPointerException if no account is in memory or the load filled no cloud
        // account.
        AccountDataBundle.onyxAccount!!.updateAttribute(accountContext.cloudOnyxAccount!!)
    }

    private fun verifyByQr() {
        val result = ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java).wechatVerifyWithQr(
                getBearerToken(AccountDataBundle.accountToken),
                verifyArgs
        )
        RetrofitExt.executeAndGetResponse(result)
    }

    private fun verifyByApp() {
        val result = ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java).wechatVerifyWithApp(verifyArgs)
        RetrofitExt.executeAndGetResponse(result)
    }
}
