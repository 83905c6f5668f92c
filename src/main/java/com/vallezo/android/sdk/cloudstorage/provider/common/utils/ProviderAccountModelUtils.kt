/*
 * Reads, replaces and deletes ProviderAccountModel records in the providerAccountProvider store
 * held by CloudStorageDBBundle. Every method except queryAccountInfo selects records by accountId
 * together with providerName. saveAccount replaces records instead of merging them: it deletes the
 * stored records of that provider whose ids appear in the input, then saves the input list.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.utils

import com.vallezo.android.sdk.cloudstorage.db.CloudStorageDBBundle
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils

object ProviderAccountModelUtils {

    fun deleteAccount(providerName: String, accountId: String): Long {
        val queryArgs =
            CBQueryArgs()
                .andWith(CouchUtils.equalExpression("accountId", accountId))
                .andWith(CouchUtils.equalExpression("providerName", providerName))
        // Returns the count reported by the store, converted to Long.
        return CloudStorageDBBundle.providerAccountProvider.deleteProviderAccountList(queryArgs).toLong()
    }

    fun queryAccount(providerName: String, accountId: String): ProviderAccountModel? {
        val queryArgs =
            CBQueryArgs()
                .andWith(CouchUtils.equalExpression("accountId", accountId))
                .andWith(CouchUtils.equalExpression("providerName", providerName))
        // If several records match, only the first one returned is used. The result is null when
        // none match.
        return CloudStorageDBBundle.providerAccountProvider.loadProviderAccountList(queryArgs).firstOrNull()
    }

    fun queryAccountInfo(): List<ProviderAccountModel> {
        // The query has no conditions, so accounts of every provider are loaded.
        val queryArgs = CBQueryArgs()
        return CloudStorageDBBundle.providerAccountProvider.loadProviderAccountList(queryArgs)
    }

    fun saveAccount(authAccountInfoList: List<ProviderAccountModel>, providerName: String) {
        // The incoming account ids form the in-clause of the delete below.
        val ids = authAccountInfoList.mapTo(java.util.ArrayList(authAccountInfoList.size)) { accountInfo ->
            accountInfo.accountId
        }
        val queryArgs =
            CBQueryArgs()
                .andWith(CouchUtils.inExpression("accountId", ids))
                .andWith(CouchUtils.equalExpression("providerName", providerName))
        // The delete runs before the save so that the query cannot remove the copies just written.
        CloudStorageDBBundle.run {
            providerAccountProvider.deleteProviderAccountList(queryArgs)
            providerAccountProvider.saveProviderAccountList(authAccountInfoList)
        }
    }

}
