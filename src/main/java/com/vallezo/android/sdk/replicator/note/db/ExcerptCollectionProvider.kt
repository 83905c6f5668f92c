/*
 * Reads and writes excerpt collection documents in one Couchbase Lite collection, using the query
 * builders from the query extension file for quote-side and source-side lookups. Lookups by id
 * return only entries with status 0. Removal sets status to 1 and saves again, so removed entries
 * drop out of those lookups but stay stored. Ordinary saves call beforeSave on each model first,
 * while the exported-list save writes models as given.
 */
package com.vallezo.android.sdk.replicator.note.db

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseCouchProvider
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.note.db.model.ExcerptCollectionModel

class ExcerptCollectionProvider(couchHolder: CouchHolder) : BaseCouchProvider(couchHolder) {

    fun excerptCollection() = ensureCollection(excerptCollectionName())

    fun excerptCollectionName() = "EXCERPT_COLLECTION_MODEL"

    fun loadExcerptCollectionByQuoteId(docId: String, quoteId: String): ExcerptCollectionModel? {
        return loadExcerptCollectionListByQuoteId(docId, quoteId).firstOrNull()
    }

    fun loadExcerptCollectionList(queryArgs: CBQueryArgs): List<ExcerptCollectionModel> {
        val collection = excerptCollection()
        // Passes the fixed collection name rather than reading it from the collection, so a null
        // collection still yields this name.
        return CouchUtils.fromResultList(CouchCollections.queryResultList(collection, queryArgs),
                ExcerptCollectionModel::class.java, excerptCollectionName())
    }

    fun loadExcerptCollectionListByExcerptId(docId: String, sourceExcerptId: String): List<ExcerptCollectionModel> {
        // An excerpt id is matched against sourceShapeId, so this is the same lookup as the
        // source-side one.
        return loadExcerptCollectionListBySourceShapeId(docId, sourceExcerptId)
    }

    fun loadExcerptCollectionListByQuoteId(docId: String, quoteId: String): List<ExcerptCollectionModel> {
        // An empty quoteId returns an empty list without running any query.
        if (quoteId.isEmpty()) {
            return emptyList()
        }
        return loadExcerptCollectionList(loadExcerptCollectionListByQuoteIdQuery(docId, quoteId))
    }

    fun loadExcerptCollectionListBySourceShapeId(docId: String, sourceShapeId: String): List<ExcerptCollectionModel> {
        if (sourceShapeId.isEmpty()) {
            return emptyList()
        }
        return loadExcerptCollectionList(loadExcerptCollectionListBySourceShapeIdQuery(docId, sourceShapeId))
    }

    fun purgeExcerptCollection() {
        CouchCollections.deleteByExpression(excerptCollection(), getDatabase(), CBQueryArgs())
    }

    fun saveExcerptCollection(model: ExcerptCollectionModel) {
        model.beforeSave()
        CouchCollections.saveDocument(excerptCollection(), model)
    }

    fun saveExcerptCollectionList(list: List<ExcerptCollectionModel>?) {
        list?.forEach { it.beforeSave() }
        CouchCollections.saveList(excerptCollection(), getDatabase(), list)
    }

    fun saveExportedExcerptCollectionList(list: List<ExcerptCollectionModel>?) {
        // Unlike saveExcerptCollectionList, beforeSave is not called on these models.
        CouchCollections.saveList(excerptCollection(), getDatabase(), list)
    }

    fun updateExcerptCollectionListRemoved(modelList: List<ExcerptCollectionModel>) {
        if (modelList.isEmpty()) {
            return
        }
        modelList.asSequence().forEach {
            // Status 1 excludes these entries from the status=0 lookups; the list's models are
            // changed in place before being saved.
            it.status = 1
            it.resetRevisionId()
        }
        saveExcerptCollectionList(modelList)
    }

    fun updateExcerptCollectionRemoved(model: ExcerptCollectionModel) {
        model.status = 1
        model.resetRevisionId()
        saveExcerptCollection(model)
    }

}
