/*
 * Wraps Couchbase Lite collection access for model objects that extend BaseReplicatorModel. Models
 * are turned into MutableDocument values through CouchUtils before saving. Queries are built from
 * CBQueryArgs, and their Result rows are mapped back to models by fromResultList. Multi-document
 * writes and deletes run inside database.inBatch, so they commit as one batch. A null collection
 * usually makes a call do nothing and return zero or an empty list. A CouchbaseLiteException
 * during a count or list query is printed and treated as no rows.
 */
package com.vallezo.android.sdk.data.couchbase.utils

import android.util.Log
import com.couchbase.lite.Collection
import com.couchbase.lite.CouchbaseLiteException
import com.couchbase.lite.DataSource
import com.couchbase.lite.Database
import com.couchbase.lite.Document
import com.couchbase.lite.Expression
import com.couchbase.lite.Function
import com.couchbase.lite.Meta
import com.couchbase.lite.MutableDocument
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.Result
import com.couchbase.lite.SelectResult
import com.vallezo.android.sdk.base.extension.getSize
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils.fromBy
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils.fromResultList

object CouchCollections {

    /**
     * Delegates to the MutableDocument overload, which returns without saving when the conversion
     * gives null or the collection is null.
     */
    fun <T : BaseReplicatorModel> saveDocument(collection: Collection?, document: T) {
        saveDocument(collection, CouchUtils.toMutableDocument(document))
    }

    /**
     * Empty or null input and a null collection both return before any batch is opened, so no
     * empty transaction is started.
     */
    fun saveDocumentList(collection: Collection?, database: Database, documentList: kotlin.collections.Collection<MutableDocument>?) {
        if (documentList.isNullOrEmpty()) {
            return
        }
        collection ?: return
        database.inBatch {
            documentList.forEach { document ->
                collection.save(document)
            }
        }
    }

    fun saveDocument(collection: Collection?, document: MutableDocument?) {
        document ?: return
        collection ?: return
        collection.save(document)
    }

    /**
     * The collection name given to fromResultList is the receiver's name, or "_default" when the
     * receiver or its name is null.
     */
    inline fun <reified T : BaseReplicatorModel> Collection?.queryModelList(queryArgs: CBQueryArgs): MutableList<T> {
        return fromResultList(queryResultList(this, queryArgs), T::class.java, this?.name ?: "_default")
    }

    /**
     * Same mapping as above, except the collection name is passed in by the caller rather than
     * read from the receiver.
     */
    inline fun <reified T : BaseReplicatorModel> Collection?.queryModelList(queryArgs: CBQueryArgs,
                                                 collectionName: String = "_default"): MutableList<T> {
        return fromResultList(queryResultList(this, queryArgs), T::class.java, collectionName)
    }

    /**
     * Unlike the overload above, the batch runs on the collection's own database, so the caller
     * supplies no Database.
     */
    fun saveDocumentList(collection: Collection?, documentList: kotlin.collections.Collection<MutableDocument>?) {
        if (documentList.isNullOrEmpty()) {
            return
        }
        collection ?: return
        collection.database.inBatch {
            documentList.forEach { collection.save(it) }
        }
    }
    fun <T : BaseReplicatorModel> saveDocumentList(collection: Collection?, documentList: List<T>) {
        // mapNotNull drops models whose conversion returns null, so those models are skipped
        // without any signal.
        saveDocumentList(collection, documentList.mapNotNull { CouchUtils.toMutableDocument(it) })
    }

    fun clear(collection: Collection?, database: Database) {
        // selectAll arguments make every document match; the deleted count that deleteByExpression
        // returns is discarded.
        deleteByExpression(collection, database, CBQueryArgs().selectAll())
    }

    fun count(collection: Collection?, args: CBQueryArgs): Long {
        // Only whereEx is used, so when it is null queryDocumentCount returns 0 without querying.
        return queryDocumentCount(collection, args.whereEx)
    }

    fun countAll(collection: Collection?): Long {
        return queryDocumentCount(collection, CBQueryArgs().selectAll().requireExpression())
    }

    fun <T : BaseReplicatorModel> delete(collection: Collection?, model: T) {
        // The model's uniqueId is used as the document id to look up and delete.
        deleteById(collection, model.uniqueId)
    }

    /**
     * Works in two steps inside one batch: it queries the ids that match the where clause, then
     * loads and deletes each document by id. The !! calls assume that every returned id still
     * resolves to a document.
     */
    fun deleteByExpression(collection: Collection?, database: Database, args: CBQueryArgs): Long {
        collection ?: return 0
        var count:Long = 0
        database.inBatch {
            val list = QueryBuilder.select(SelectResult.expression(Meta.id))
                .from(DataSource.collection(collection))
                .where(args.requireExpression())
                .execute()
                .allResults()
            list.forEach {
                val id = it.getString("id")!!
                val document = collection.getDocument(id)!!.toMutable()
                collection.delete(document)
            }
            // The count is assigned inside the batch lambda and read after it; for example, three
            // matched ids return 3.
            count = list.size.toLong()
        }
        return count
    }

    fun deleteById(collection: Collection?, docId: String) {
        deleteListByIds(collection, listOf(docId))
    }

    fun <T : BaseReplicatorModel> deleteInBatch(collection: Collection?, database: Database, models: List<T>) {
        // Wrapping the calls here makes every per-id delete in deleteListByIds part of one batch.
        database.inBatch {

            deleteListByIds(collection, models.map { it.uniqueId })
        }
    }

    fun deleteListByIds(collection: Collection?, docIdList: List<String>) {
        collection ?: return
        collection.loadDocumentList(docIdList).forEach {
            collection.delete(it)
        }
    }

    /**
     * Returns an empty list for a null receiver; otherwise it keeps the order of docIdList for the
     * documents that getDocument returns.
     */
    fun Collection?.loadDocumentList(docIdList: List<String>): List<Document> {
        val collection = this ?: return emptyList()
        val documentList = mutableListOf<Document>()
        docIdList.forEach { docId ->
            documentList.safeAdd(collection.getDocument(docId))
        }
        return documentList
    }

    inline fun <reified T : BaseReplicatorModel> Collection.queryByIdList(ids: MutableList<String>): MutableList<T> {
        // Builds an IN condition on the uniqueId property, so only models whose ids appear in the
        // list are returned.
        val args = CBQueryArgs().andWith(CouchUtils.inExpression("uniqueId", ids))
        return fromResultList(queryResultList(this, args), T::class.java, name ?: "_default")
    }

    fun queryDocumentCount(collection: Collection?, expression: Expression?): Long {
        collection ?: return 0
        expression?:return 0
        var count: Long = 0
        val list = try {
            // Expression.string makes "uniqueId" a constant string rather than a property, so the
            // count covers every row that the where clause matches.
            QueryBuilder.select(SelectResult.expression(Function.count(Expression.string("uniqueId")))
                .`as`("count"))
                .from(DataSource.collection(collection))
                .where(expression)
                .execute()
                .allResults()
        } catch (e: CouchbaseLiteException) {
            e.printStackTrace()
            null
        }
        // An aggregate without grouping yields one row, so seven matches give a single row whose
        // count is 7. A failed query leaves list null and count 0.
        list?.forEach {
            count += it.getLong("count")
        }
        Debug.d(collection.name, "count result list size:" + list.getSize() + ",count:" + count)
        return count
    }


    // Pages through the results by advancing the offset until a page comes back smaller than the limit.
    inline fun <reified T : BaseReplicatorModel> Collection?.queryModelListInBatch(queryArgs: CBQueryArgs): MutableList<T> {
        val list = mutableListOf<T>()
        while (true) {
            val tempList: MutableList<T> = fromResultList(queryResultList(this, queryArgs), T::class.java, this?.name ?: "_default")
            list.addAll(tempList)
            // This changes the caller's queryArgs. With a limit of 100 and pages of 100, 100 and
            // 40, the offset moves to 100, 200 and 240, and the loop stops after the 40-row page.
            queryArgs.offset += tempList.size
            if (tempList.size >= queryArgs.limit) {
                continue
            }
            break
        }
        return list
    }

    /**
     * A null collection gives an empty list, but a failed query gives null, so callers can receive
     * either one. The distinct flag chooses selectDistinct, and fromBy completes the query from
     * the args.
     */
    fun queryResultList(collection: Collection?, queryArgs: CBQueryArgs): List<Result>? {
        collection ?: return emptyList()
        val selectResults = queryArgs.selectResults
        val select = if (queryArgs.distinct) QueryBuilder.selectDistinct(*selectResults) else
            QueryBuilder.select(*selectResults)
        val list: List<Result>? = try {
            fromBy(select.from(DataSource.collection(collection)),
                queryArgs)
                .execute()
                .allResults()
        } catch (e: CouchbaseLiteException) {
            e.printStackTrace()
            null
        }
        return list
    }

    inline fun <reified T : BaseReplicatorModel> Collection?.querySingleModel(queryArgs: CBQueryArgs): T? {
        // Sets distinct on the caller's args, where it stays set after the call; returns null when
        // no row comes back.
        queryArgs.distinct = true
        val list: MutableList<T> = fromResultList(queryResultList(this, queryArgs), T::class.java, this?.name ?: "_default")
        return list.firstOrNull()
    }

    fun <T : BaseReplicatorModel> update(collection: Collection?, model: T) {
        // Collection.save overwrites the document with the same id, so an update is simply a save.
        saveDocument(collection, model)
    }

    /**
     * Follows the same id-query-then-load pattern as deleteByExpression. Each entry of
     * updateValues is written onto the mutable document before it is saved, and the result is the
     * number of matched ids.
     */
    fun updateInBatch(collection: Collection?, database: Database, args: CBQueryArgs): Long {
        collection ?: return 0
        var count: Long = 0
        database.inBatch {
            val list = QueryBuilder.select(SelectResult.expression(Meta.id))
                .from(DataSource.collection(collection))
                .where(args.requireExpression())
                .execute()
                .allResults()
            list.forEach {
                val id = it.getString("id")!!
                val document = collection.getDocument(id)!!.toMutable()
                args.updateValues.forEach { key, value ->
                    document.setValue(key, value)
                }
                collection.save(document)
            }
            count = list.size.toLong()
        }
        return count
    }



    inline fun <reified T : BaseReplicatorModel> Collection.saveByCondition(database: Database, models: kotlin.collections.Collection<T>, predicate: (T) -> Boolean):Long {
        // Only models for which predicate returns true are saved; the log tag is the simple class
        // name of the receiver's runtime class.
        val updateModels = models.filter { predicate(it) }
        Log.d(this.javaClass.simpleName,"updated size: ${ T::class.simpleName} ${updateModels.size}")
        return saveList(this, database, updateModels)
    }

    /**
     * The returned count is documentList.size, taken from the input list rather than from the
     * saves; null or empty input returns 0 before any batch is opened.
     */
    fun <T : BaseReplicatorModel> saveList(collection: Collection?, database: Database, documentList: kotlin.collections.Collection<T>?): Long {
        if (documentList.isNullOrEmpty()) {
            return 0
        }
        database. inBatch {
            documentList.forEach { document ->
                saveDocument(collection, CouchUtils.toMutableDocument(document))
            }
        }
        return documentList.size.toLong()
    }
}
