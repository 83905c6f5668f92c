/*
 * Stores PBDocRecordModel documents in the PB_DOC_RECORD_MODEL collection, keyed by uniqueId and
 * grouped by documentId. Every read goes through loadRecordList, which turns query args into
 * models. Deletes and status resets first load the matching records, then act on their ids or save
 * them back. The maps are built with associateBy, so a duplicate uniqueId keeps the last model
 * read.
 */
package com.vallezo.android.sdk.replicator.note.db

import com.couchbase.lite.Collection
import com.vallezo.android.sdk.base.extension.safelySubList
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseCouchProvider
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils.fromResultList
import com.vallezo.android.sdk.replicator.note.db.model.PBDocRecordModel

class PBDocRecordProvider(couchHolder: CouchHolder) : BaseCouchProvider(couchHolder) {
    private val batchSize = 2000

    /**
     * For an empty id list the loop never runs, and an empty map comes back without a query.
     */
    fun loadRecordModelMap(documentId: String, recordIdList: List<String>): Map<String, PBDocRecordModel> {
        val map = mutableMapOf<String, PBDocRecordModel>()
        // query the ids in batches of batchSize
        for (i in recordIdList.indices step batchSize) {
            val idList = recordIdList.safelySubList(i, i + batchSize)
            val queryArgs = CBQueryArgs()
                .andWith(CouchUtils.equalExpression("documentId", documentId))
                .andWith(CouchUtils.inExpression("uniqueId", idList))
            // The limit matches the batch length, so one query returns at most as many rows as ids
            // asked for.
            queryArgs.setLimit(idList.size)
            // A later batch overwrites an earlier entry with the same uniqueId.
            map.putAll(loadRecordList(queryArgs).associateBy { it.uniqueId })
        }
        return map
    }

    /**
     * With status null, only the documentId condition applies, so records of every status are
     * returned.
     */
    fun loadRecordModelMap(documentId: String, status: Int? = null): Map<String, PBDocRecordModel> {
        val queryArgs = CBQueryArgs().andWith(CouchUtils.equalExpression("documentId", documentId)).apply {
            status?.let {
                andWith(CouchUtils.equalExpression("status", it))
            }
        }
        return loadRecordList(queryArgs).associateBy { it.uniqueId }
    }

    fun getPbDocRecordCollection(): Collection {
        // ensureCollection runs on every call; every read, save and delete here goes through it.
        return ensureCollection("PB_DOC_RECORD_MODEL")
    }

    /**
     * This does the same as deleteDocRecord with status null: it queries the ids for the document,
     * then deletes them by id.
     */
    fun clear(documentId: String) {
        val uniqueIds = loadRecordList(
            CBQueryArgs()
                .andWith(CouchUtils.equalExpression("documentId", documentId))
        ).map { it.uniqueId }
        CouchCollections.deleteListByIds(getPbDocRecordCollection(), uniqueIds)
    }

    /**
     * The status condition, when given, narrows which of the document's records are deleted.
     */
    fun deleteDocRecord(documentId: String, status: Int? = null) {
        val uniqueIds = loadRecordList(
            CBQueryArgs()
                .andWith(CouchUtils.equalExpression("documentId", documentId))
                .apply {
                    status?.let {
                        andWith(CouchUtils.equalExpression("status", it))
                    }
                }
        ).map { it.uniqueId }
        CouchCollections.deleteListByIds(getPbDocRecordCollection(), uniqueIds)
    }

    fun loadRecordList(queryArgs: CBQueryArgs): MutableList<PBDocRecordModel> {
        val collection = getPbDocRecordCollection()
        return CouchCollections.queryResultList(collection, queryArgs)
            .fromResultList(PBDocRecordModel::class.java, collection?.name ?: "_default")
    }

    /**
     * Sets status 0 on every record of the document and writes them back in one saveList call; a
     * document with no records causes no write.
     */
    fun restoreStatus(documentId: String) {
        loadRecordList(CBQueryArgs().andWith(CouchUtils.equalExpression("documentId", documentId))).let {
            for (model in it) {
                model.status = 0
            }
            saveRecordList(it)
        }
    }

    fun saveRecordList(list: List<PBDocRecordModel>) {
        // An empty list returns before saveList is called.
        if (list.isEmpty()) {
            return
        }
        CouchCollections.saveList(getPbDocRecordCollection(), database, list)
    }

    fun saveRecordModel(model: PBDocRecordModel) {
        CouchCollections.saveDocument(getPbDocRecordCollection(), model)
        // The save happens whatever isImported is; the flag only decides whether a debug line is
        // logged.
        if (model.isImported) {
            Debug.d(PBDocRecordProvider::class.java, "save pb import record " +
                    "model docId: ${model.documentId}, record id: ${model.uniqueId}")
        }
    }
}
