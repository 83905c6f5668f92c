/*
 * Loads, saves and deletes ProviderAccountModel records in one named collection of the database
 * that CouchHolder provides. Each method looks up the collection again through ensureCollection.
 * Deleting first runs the same query as loading, then removes the matched records by uniqueId.
 */
package com.vallezo.android.sdk.cloudstorage.db

import com.couchbase.lite.Collection
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseCouchProvider
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils

class ProviderAccountProvider(couchHolder: CouchHolder): BaseCouchProvider(couchHolder) {

    fun getProviderAccountCollection(): Collection?{
        return ensureCollection("PROVIDER_ACCOUNT_MODEL")
    }

    /**
     * Returns how many records the query matched, which is the size of the list passed to
     * deleteListByIds, not a count that call confirms.
     */
    fun deleteProviderAccountList(cbQueryArgs: CBQueryArgs): Int {
        val uniqueIdList = loadProviderAccountList(cbQueryArgs).map { it.uniqueId }
        CouchCollections.deleteListByIds(getProviderAccountCollection(), uniqueIdList)
        return uniqueIdList.size
    }

    fun loadProviderAccountList(cbQueryArgs: CBQueryArgs): List<ProviderAccountModel> {
        val collection = getProviderAccountCollection()
        // If the collection is null, results are mapped under the name _default.
        val collectionName = collection?.name ?: "_default"
        return CouchUtils.fromResultList(CouchCollections.queryResultList(collection, cbQueryArgs),
                ProviderAccountModel::class.java, collectionName)
    }

    fun saveProviderAccountList(list: List<ProviderAccountModel>) {
        // Each model is prepared and given a uniqueId before the batch save, so a later delete by
        // uniqueId can reach it.
        list.forEach {
            it.beforeSave()
            it.ensureUniqueIdExist()
        }
        CouchCollections.saveList(getProviderAccountCollection(), getDatabase(),list)
    }

}
