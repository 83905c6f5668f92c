/*
 * Loads from the holder's collection the Couchbase Lite documents whose uniqueId property matches
 * any id in docIdList, using one IN query. execute stores the outcome in documentList and returns
 * the request itself so the caller can read the field.
 */
package com.vallezo.android.sdk.replicator.replicator.request

import com.couchbase.lite.CouchbaseLiteException
import com.couchbase.lite.DataSource
import com.couchbase.lite.Expression
import com.couchbase.lite.MutableDocument
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.Result
import com.vallezo.android.sdk.base.extension.getSize
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils

class LoadCouchDocListRequest(var couchHolder: CouchHolder, var docIdList: List<String>) :
    RxBaseRequest<LoadCouchDocListRequest>() {

    /**
     * Stays null after execute when docIdList is empty, because loadDocuments returns before
     * querying.
     */
    var documentList: List<MutableDocument>? = null

    @Throws(Exception::class)
    override fun execute(): LoadCouchDocListRequest {
        documentList = loadDocuments(docIdList)
        return this
    }

    @Throws(CouchbaseLiteException::class)
    fun loadDocuments(docIdList: List<String>?): List<MutableDocument>? {
        if (docIdList.isNullOrEmpty()) {
            return null
        }
        val size = docIdList.getSize()
        // Each id becomes one string literal in the IN clause. For example, ids ["a", "b"] give
        // uniqueId IN ("a", "b").
        val expressions = Array<Expression>(size) { Expression.string(docIdList[it]) }

        val query = QueryBuilder.select(*CouchUtils.allResults)
            .from(DataSource.collection(couchHolder.ensureCollectionRequireNonNull()))
            .where(Expression.property("uniqueId").`in`(*expressions))

        var list: List<Result>? = null
        // A failed query is printed instead of rethrown and leaves list null, so the conversion
        // below still runs on a null list.
        try {
            list = query.execute().allResults()
        } catch (e: CouchbaseLiteException) {
            e.printStackTrace()
        }
        return CouchUtils.fromQueryResultList(list).toList()
    }
}
