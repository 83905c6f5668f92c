/*
 * Asks the cloud to log out the stored account. It reads the token from the local database, sends
 * it as a bearer header, and uses the account service for the content API host chosen from
 * clusterInfo.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.base.common.error.OnyxException
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.bean.AccountContext
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.RetrofitExt.executeAndGetResponse

class LogoutCloudOnyxAccountRequest(accountContext: AccountContext) : BaseAccountRequest(accountContext) {
    override fun execute() {
        logoutFromCloud()
    }

    // An already unauthorized account counts as logged out
    private fun logoutFromCloud() {
        try {
            val call = ServiceFactory.getAccountService(ClusterInfo.getContentApiHost(clusterInfo))
                .logout( BaseCloudRequest.getBearerToken(AccountDataBundle.getTokenFromDB()))
            call.executeAndGetResponse()
        } catch (e: OnyxException) {
            if (e.type == "Unauthorized") {
                Debug.e("Account not Unauthorized")
            } else {
                throw e
            }
        }
    }
}
