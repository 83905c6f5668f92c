/*
 * Keeps PBUserRecordModel documents in the PB_USER_RECORD_MODEL collection, keyed by uniqueId with
 * no document grouping. Every read goes through loadRecordList, and lookups by id are split into
 * batches of 2000. Results come back as maps built with associateBy, so a duplicate uniqueId keeps
 * the last model read.
 */
package com.vallezo.android.sdk.replicator.note.db

import com.couchbase.lite.Collection
import com.vallezo.android.sdk.base.extension.safelySubList
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseCouchProvider
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils.fromResultList
import com.vallezo.android.sdk.replicator.note.db.model.PBUserRecordModel

class PBUserRecordProvider(couchHolder: CouchHolder) : BaseCouchProvider(couchHolder) {
    private val batchSize = 2000

    /**
     * An empty id list runs no query and returns an empty map. Otherwise 2500 ids run two queries,
     * with i at 0 and 2000.
     */
    fun loadRecordModelMap(recordIdList: List<String>): Map<String, PBUserRecordModel> {
        val map = mutableMapOf<String, PBUserRecordModel>()
        // query the ids in batches of batchSize
        for (i in recordIdList.indices step batchSize) {
            val idList = recordIdList.safelySubList(i, i + batchSize)
            val queryArgs = CBQueryArgs()
                .andWith(CouchUtils.inExpression("uniqueId", idList))
            // The limit is the batch length, so a batch returns no more rows than ids requested.
            queryArgs.setLimit(idList.size)
            map.putAll(loadRecordList(queryArgs).associateBy { it.uniqueId })
        }
        return map
    }

    /**
     * With status null, no condition is added to the query args before loadRecordList runs.
     */
    fun loadRecordModelMap(status: Int? = null): Map<String, PBUserRecordModel> {
        val queryArgs = CBQueryArgs().apply {
            status?.let {
                andWith(CouchUtils.equalExpression("status", it))
            }
        }
        return loadRecordList(queryArgs).associateBy { it.uniqueId }
    }

    fun getPbUserRecordCollection(): Collection {
        // ensureCollection runs on each call, before every read and write here.
        return ensureCollection("PB_USER_RECORD_MODEL")
    }

    fun loadRecordList(queryArgs: CBQueryArgs): MutableList<PBUserRecordModel> {
        val collection = getPbUserRecordCollection()
        return CouchCollections.queryResultList(collection, queryArgs)
            .fromResultList(PBUserRecordModel::class.java, collection?.name ?: "_default")
    }

    fun saveRecordList(list: List<PBUserRecordModel>) {
        // An empty list skips the saveList call entirely.
        if (list.isEmpty()) {
            return
        }
        CouchCollections.saveList(getPbUserRecordCollection(), database, list)
    }

    fun saveRecordModel(model: PBUserRecordModel) {
        CouchCollections.saveDocument(getPbUserRecordCollection(), model)
    }
}
