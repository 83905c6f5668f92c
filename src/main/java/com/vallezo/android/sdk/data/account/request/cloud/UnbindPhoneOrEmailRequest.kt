/*
 * Removes a phone number or email from the signed-in account on the server, then mirrors that
 * removal in the local copy. The call goes to the account service on the current cluster's content
 * API host, with the stored token as a bearer token. The local account is changed and saved only
 * if that call returns without throwing.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.bean.UnbindPhoneOrEmailArgs
import com.vallezo.android.sdk.data.account.model.OnyxAccountModel
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.couchbase.CouchDBManager
import com.vallezo.android.sdk.data.utils.RetrofitExt

class UnbindPhoneOrEmailRequest(private val unbindArgs: UnbindPhoneOrEmailArgs) : BaseCloudRequest() {
    override fun execute() {
        val clusterInfo = ClusterManager.getCurClusterInfo()
        val contentV1Service = ServiceFactory.getAccountService(ClusterInfo.getContentApiHost(clusterInfo))
        val response = contentV1Service.unbindPhoneOrEmail(getBearerToken(AccountDataBundle.accountToken), unbindArgs)
        // If this throws, the lines below do not run and the local account is left as it was.
        RetrofitExt.executeAndGetResponse(response)

        // Throws NullPointerException if no account is held in memory.
        val localAccount = AccountDataBundle.onyxAccount!!
        updateAccountInfo(localAccount)
        CouchDBManager.getOnyxAccountProvider().saveAccount(localAccount)
    }

    /**
     * Picks the fields to clear from the unbound type. "phone" clears both phone and area code,
     * because the area code belongs to the number. "email" clears only the email. Any other value
     * changes nothing, but the account is still saved afterwards.
     */
    private fun updateAccountInfo(localAccount: OnyxAccountModel) {
        val unboundAccountType = unbindArgs.unboundAccountType
        when (unboundAccountType) {
            "phone" -> {
                localAccount.phone = null
                localAccount.areaCode = null
            }
            "email" -> {
                localAccount.email = null
            }
        }
    }
}
