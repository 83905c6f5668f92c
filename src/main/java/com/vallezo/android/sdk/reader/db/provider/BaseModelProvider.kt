/*
 * Reads, saves and deletes one model type in one named Couchbase Lite collection; subclasses
 * supply the model class and collection name. Reads build a query from CBQueryArgs in
 * queryResultList. The rows are then either mapped to models through CouchUtils, or resolved back
 * to stored documents by their uniqueId. Multi-document deletes and list saves gather documents
 * first and then apply them inside one database batch. Every save first stamps the model with the
 * holder's user id and database name.
 */
package com.vallezo.android.sdk.reader.db.provider

import com.couchbase.lite.CouchbaseLiteException
import com.couchbase.lite.DataSource
import com.couchbase.lite.Document
import com.couchbase.lite.Meta
import com.couchbase.lite.MutableDocument
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.Result
import com.couchbase.lite.SelectResult
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseCouchProvider
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils

/**
 * collectionName names the collection and is passed to CouchUtils with cls when rows are mapped to
 * models. fromResultToDocument also uses it as the key of the dictionary it reads from each result
 * row.
 */
abstract class BaseModelProvider<T : BaseReplicatorModel>(couchHolder: CouchHolder,
                                                          val cls: Class<T>,
                                                          val collectionName: String) : BaseCouchProvider(couchHolder) {

    /**
     * Resolved once during construction; every method in this class works on this one collection
     * instance.
     */
    val collection = ensureCollection(collectionName)

    /**
     * Deletes every document the query matches, in one batch; returns false when nothing matched,
     * because deleteList rejects an empty list.
     */
    fun delete(queryArgs: CBQueryArgs): Boolean {
        return deleteList(loadDocumentList(queryArgs))
    }

    fun delete(t: T): Boolean {
        // An empty uniqueId cannot name a document, so it is rejected before the collection is
        // touched.
        if (t.uniqueId.isEmpty()) {
            return false
        }
        return deleteDocument(t.uniqueId)
    }

    fun delete(document: Document): Boolean {
        // Returns true once this call returns; a CouchbaseLiteException is not caught here, unlike
        // deleteDocument.
        collection.delete(document)
        return true
    }

    fun delete() {
        // Delegates to CouchHolder.CouchDataProvider with this provider's holder rather than
        // working on collection.
        CouchHolder.CouchDataProvider.delete(couchHolder)
    }

    /**
     * Selects only Meta.id for every document in the collection, fetches each document by that id,
     * then deletes them all in one batch. Returns false if the query threw or the collection is
     * empty.
     */
    fun clear(): Boolean {
        val query = QueryBuilder.select(SelectResult.expression(Meta.id))
                .from(DataSource.collection(collection))
        var results: List<Result>? = null
        try {
            results = query.execute().allResults()
        } catch (e: CouchbaseLiteException) {
            Debug.e(e)
        }
        if (results.isNullOrEmpty()) {
            return false
        }
        val deleteDocumentList = mutableListOf<Document>()
        results.forEach {
            // A Meta.id select result is read under the key "id"; rows without it are skipped by
            // the labelled return.
            safeAdd(deleteDocumentList, collection.getDocument(it.getString("id") ?: return@forEach))
        }
        return deleteList(deleteDocumentList)
    }

    fun countAll(): Long {
        return CouchCollections.countAll(collection)
    }

    /**
     * Returns false both when no document has this id and when the delete throws.
     */
    fun deleteDocument(id: String): Boolean {
        try {
            val document = collection.getDocument(id) ?: return false
            collection.delete(document)
            return true
        } catch (e: CouchbaseLiteException) {
            Debug.e(e)
        }
        return false
    }

    fun deleteList(documentList: List<Document>): Boolean {
        if (documentList.isEmpty()) {
            return false
        }
        // inBatch groups all the deletes into one transaction; any non-empty list returns true.
        database.inBatch {
            documentList.forEach {
                collection.delete(it)
            }
        }
        return true
    }

    /**
     * Returns true for any non-empty id list, whatever the outcome of deleteList and however many
     * ids resolved to documents.
     */
    fun deleteListById(list: List<String>): Boolean {
        if (list.isEmpty()) {
            return false
        }
        val deleteDocumentList = mutableListOf<Document>()
        list.forEach {
            safeAdd(deleteDocumentList, getDocument(it))
        }
        deleteList(deleteDocumentList)
        return true
    }

    fun deleteModelList(list: List<T>): Boolean {
        // Models without a uniqueId are dropped. If every model is dropped, the empty id list
        // makes deleteListById return false.
        val validList = list.filter { it.uniqueId.isNotEmpty() }
        return deleteListById(validList.map { it.uniqueId })
    }

    fun fromModelToDocumentList(list: List<T>): List<MutableDocument> {
        // mapNotNull drops models that CouchUtils cannot convert, so the result can be shorter
        // than the input.
        return list.mapNotNull { CouchUtils.toMutableDocument(it) }
    }

    fun fromQueryResult(result: Result): T? {
        return CouchUtils.fromQueryResult(result, cls, collectionName)
    }

    fun fromResultList(resultList: List<Result>?): MutableList<T> {
        return CouchUtils.fromResultList(resultList, cls, collectionName)
    }

    /**
     * Does not convert the row itself. It reads uniqueId from the row's dictionary under
     * collectionName and returns a mutable copy of the stored document. Returns null if the
     * dictionary, the id or the document is missing.
     */
    fun fromResultToDocument(result: Result): MutableDocument? {
        val modelDic = result.getDictionary(collectionName) ?: return null
        val uniqueId = modelDic.getString("uniqueId") ?: return null
        return collection.getDocument(uniqueId)?.toMutable()
    }

    /**
     * Rows that do not resolve to a stored document are left out, so the result can be shorter
     * than resultList.
     */
    fun fromResultToDocumentList(resultList: List<Result>): MutableList<MutableDocument> {
        val documentList = mutableListOf<MutableDocument>()
        resultList.forEach {
            fromResultToDocument(it)?.let { document ->
                documentList.add(document)
            }
        }
        return documentList
    }


    /**
     * Returns null both for an unknown id and when the lookup throws.
     */
    fun getDocument(id: String): Document? {
        try {
            return collection.getDocument(id)
        } catch (e: CouchbaseLiteException) {
            Debug.e(e)
        }
        return null
    }

    /**
     * A failed query (null) and an empty result both give an empty list.
     */
    fun loadDocumentList(queryArgs: CBQueryArgs): List<MutableDocument> {
        val resultList = queryResultList(queryArgs)
        if (resultList.isNullOrEmpty()) {
            return emptyList()
        }
        return fromResultToDocumentList(resultList)
    }

    /**
     * Only the first row is mapped; no limit is added here, so the query fetches every match.
     */
    fun loadModel(queryArgs: CBQueryArgs): T? {
        val resultList = queryResultList(queryArgs)
        if (resultList.isNullOrEmpty()) {
            return null
        }
        return fromQueryResult(resultList[0])
    }

    fun loadModelList(queryArgs: CBQueryArgs): MutableList<T> {
        return fromResultList(queryResultList(queryArgs))
    }

    // Pages through the results until a page comes back shorter than the limit.
    fun loadModelListInBatch(queryArgs: CBQueryArgs): List<T> {
        val dataList = mutableListOf<T>()
        while (true) {
            val models = loadModelList(queryArgs)
            dataList.addAll(models)
            // This mutates the caller's queryArgs. With limit 50 and 120 matches, the pages come
            // back as 50, 50 and 20, so the offset goes to 50, 100 and then 120. The third page is
            // shorter than the limit, so the loop stops.
            queryArgs.offset += models.size
            if (models.size >= queryArgs.limit) {
                continue
            }
            break
        }
        return dataList
    }

    /**
     * Counts only when a whereEx condition is set; without one it returns 0, not the collection
     * total (countAll gives that).
     */
    fun queryCount(queryArgs: CBQueryArgs): Long {
        return queryArgs.whereEx?.let {
            CouchCollections.queryDocumentCount(collection, it)
        } ?: 0L
    }

    /**
     * The distinct flag picks selectDistinct or select over queryArgs.selectResults;
     * CouchUtils.fromBy then receives the FROM clause and the rest of queryArgs. A
     * CouchbaseLiteException yields null, which callers here treat like an empty result.
     */
    fun queryResultList(queryArgs: CBQueryArgs): List<Result>? {
        val selectResults = queryArgs.selectResults
        val select = if (queryArgs.distinct) {
            QueryBuilder.selectDistinct(*selectResults)
        } else {
            QueryBuilder.select(*selectResults)
        }
        return try {
            val from = select.from(DataSource.collection(collection))
            val queryResult = CouchUtils.fromBy(from, queryArgs).execute()
            queryResult.allResults()
        } catch (e: CouchbaseLiteException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Stamps user and dbId on the caller's own model object before converting it; returns false
     * only when conversion yields null.
     */
    fun saveMode(t: T): Boolean {
        t.user = couchHolder.userId
        t.dbId = couchHolder.dbName
        val document = CouchUtils.toMutableDocument(t) ?: return false
        collection.save(document)
        return true
    }

    fun saveModeList(list: List<T>): Boolean {
        if (list.isEmpty()) {
            return false
        }
        val dictList = mutableListOf<MutableDocument>()
        // Every model is stamped before conversion. The saves run in one batch, and any non-empty
        // list returns true.
        list.forEach {
            it.user = couchHolder.userId
            it.dbId = couchHolder.dbName
            safeAdd(dictList, CouchUtils.toMutableDocument(it))
        }
        database.inBatch {
            dictList.forEach {
                collection.save(it)
            }
        }
        return true
    }
}
