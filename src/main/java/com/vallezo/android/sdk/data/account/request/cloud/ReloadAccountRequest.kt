/*
 * Refreshes the signed-in account from the cloud and stores the merged result locally. A fresh
 * AccountContext carrying the stored token is handed to LoadUserInfoRequest on the current
 * cluster, which is expected to fill in its cloud account. That data is merged into the in-memory
 * account, which is then saved and returned.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.bean.AccountContext
import com.vallezo.android.sdk.data.account.model.OnyxAccountModel
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.couchbase.CouchDBManager

class ReloadAccountRequest : BaseCloudRequest() {

    override fun execute(): OnyxAccountModel {
        val accountContext = AccountContext()
        accountContext.token = AccountDataBundle.accountToken
        val request = LoadUserInfoRequest(accountContext)
        request.clusterInfo = ClusterManager.getCurClusterInfo()
        request.execute()

        // Both `!!` throw NullPointerException if the load left no cloud account or no account is
        // held in memory, so nothing is saved in that case.
        val cloudAccount = accountContext.cloudOnyxAccount!!
        val localAccountModel = AccountDataBundle.onyxAccount!!
        localAccountModel.updateAttribute(cloudAccount)

        CouchDBManager.getOnyxAccountProvider().saveAccount(localAccountModel)
        return localAccountModel
    }
}
