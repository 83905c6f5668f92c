/*
 * Wipes one provider account's locally stored cloud file records and then closes that provider's
 * database, as an Rx action whose stream emits Unit once per emission of the base observable.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.action

import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import io.reactivex.rxjava3.core.Observable

class ClearProviderDatabaseAction(private val cloudProvider: BaseCloudStorageProvider) : BaseCloudStorageAction<Unit>() {
    override fun create(): Observable<Unit> {
        return createObservable()
                .map { clearProviderDatabase() }
    }

    override fun getProvider(): BaseCloudStorageProvider {
        return cloudProvider
    }

    fun clearProviderDatabase() {
        val recordProvider = cloudProvider.cloudStorageRecordProvider
        val args = CBQueryArgs()
        // The query matches only records whose provider type and accountId equal the record
        // provider's and whose parentId is null or missing, so records that have a parent are not
        // matched here.
        recordProvider.deleteCloudFileList(args
                .andWith(CouchUtils.equalExpression("provider", provider.providerType.typeValue))
                .andWith(CouchUtils.equalExpression("accountId", recordProvider.accountId))
                .andWith(CouchUtils.nullOrMissing("parentId")))
        // Runs after the delete, which needs the record provider obtained from this same cloud
        // provider.
        cloudProvider.closeDBProvider()
    }
}
