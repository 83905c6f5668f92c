/*
 * Reads and writes sync progress records in the "SYNC_PROGRESS_MODEL" collection of the database
 * supplied by the couch holder. The collection is resolved again on each access through
 * ensureCollection. Single-record reads match on uniqueId, and list reads page through results by
 * moving the query offset.
 */
package com.vallezo.android.sdk.replicator.progress.db

import com.couchbase.lite.Collection
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseCouchProvider
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.progress.db.model.SyncProgressModel

class SyncProgressProvider(couchHolder: CouchHolder) : BaseCouchProvider(couchHolder) {

    /**
     * Looked up again on every access rather than cached, so each method below gets whatever
     * ensureCollection returns at call time.
     */
    val syncProgressCollection: Collection?
        get() = ensureCollection("SYNC_PROGRESS_MODEL")

    /**
     * When the collection is null, the results are still converted with "_default" as the
     * collection name.
     */
    fun loadProgressList(queryArgs: CBQueryArgs): List<SyncProgressModel> {
        val collection = syncProgressCollection
        return CouchUtils.fromResultList(CouchCollections.queryResultList(collection, queryArgs),
            SyncProgressModel::class.java, collection?.name ?: "_default")
    }

    /**
     * Pages through results by advancing the offset of the caller's queryArgs, so that object is
     * left changed afterwards. With limit 100 and pages of 100, 100 and 37 rows, the offset goes
     * to 100, 200 and 237, and the loop stops after the short page.
     */
    fun loadProgressListInBatch(queryArgs: CBQueryArgs): List<SyncProgressModel> {
        val modelList = ArrayList<SyncProgressModel>()
        do {
            val itemList = loadProgressList(queryArgs)
            modelList.addAll(itemList)
            queryArgs.setOffset(queryArgs.offset + itemList.size)
        } while (itemList.size >= queryArgs.limit)
        return modelList
    }

    /**
     * Matches uniqueId against documentId and returns the first hit, or null when none matches.
     */
    fun loadSyncProgressModel(documentId: String): SyncProgressModel? {
        val expression = CouchUtils.equalExpression("uniqueId", documentId)
        val args: CBQueryArgs = CBQueryArgs().andWith(expression)
        val collection = syncProgressCollection
        return CouchUtils.fromResultList(CouchCollections.queryResultList(collection, args), SyncProgressModel::class.java, collection?.name
            ?: "_default").firstOrNull()
    }

    /**
     * beforeSave runs on the model before it is handed to saveDocument.
     */
    fun saveSyncProgressModel(syncProgressModel: SyncProgressModel) {
        syncProgressModel.beforeSave()
        CouchCollections.saveDocument(syncProgressCollection, syncProgressModel)
    }

    /**
     * Unlike the single-record save, this passes the whole list and the database to saveList and
     * calls no beforeSave here.
     */
    fun saveSyncProgressModelList(syncProgressModelList: List<SyncProgressModel>) {
        CouchCollections.saveList(syncProgressCollection, database, syncProgressModelList)
    }
}
