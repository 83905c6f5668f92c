/*
 * Performs a bind, unbind or destroy call for the Huawei link of the signed-in account, chosen by
 * verifyArgs.action. Bind and unbind then reload the user profile through LoadUserInfoRequest and
 * copy only its huawei field into the cached AccountDataBundle.onyxAccount. Destroy skips that
 * refresh.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.bean.AccountContext
import com.vallezo.android.sdk.data.account.bean.HuaweiVerifyArgs
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.RetrofitExt

class HuaweiVerifyRequest(private val verifyArgs: HuaweiVerifyArgs) : BaseCloudRequest() {

    override fun execute() {
        doExecute();
    }

    fun doExecute() {
        // Any action string other than the three below does nothing.
        when (verifyArgs.action) {
            "bind" -> {
                bindHuawei()
                updateUserInfo()
            }
            "unbind" -> {
                unbindHuawei()
                updateUserInfo()
            }
            "destroy" -> {
                destroyHuawei()
            }
        }
    }

    private fun bindHuawei() {
        RetrofitExt.executeAndGetResponse(ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
                .bindHuawei(verifyArgs))
    }

    private fun destroyHuawei() {
        RetrofitExt.executeAndGetResponse(ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
                .destroyHuawei(verifyArgs))
    }

    private fun unbindHuawei() {
        RetrofitExt.executeAndGetResponse(ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
                .unbindHuawei(verifyArgs))
    }

    private fun updateUserInfo() {
        // A fresh context carrying only the current token keeps the reload apart from any caller's
        // context; LoadUserInfoRequest fills it in.
        val accountContext = AccountContext()
        accountContext.token = AccountDataBundle.accountToken
        LoadUserInfoRequest(accountContext).apply {
            clusterInfo = ClusterManager.getCurClusterInfo()
            // doExecute runs the reload synchronously, so the account is filled in before the next
            // line reads it.
            doExecute()
        }
        // Requires a cached account, or the !! throws; if the reload left cloudOnyxAccount null,
        // huawei is set to null.
        AccountDataBundle.onyxAccount!!.huawei = accountContext.cloudOnyxAccount?.huawei
    }
}
