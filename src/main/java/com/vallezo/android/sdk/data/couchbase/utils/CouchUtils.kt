/*
 * Builds Couchbase Lite query expressions, orderings and queries over a database's default
 * collection, and converts between query results, documents and model objects through JSON. The
 * expression helpers return standalone Expression values that callers combine and place in
 * CBQueryArgs. queryResultList turns those args into a SELECT, passes it through fromBy for where,
 * groupBy, orderBy and limit, and runs it. The converters then serialize each Result, preferring a
 * nested "_default" dictionary when one is present, and parse it into a model or MutableDocument.
 * Save and delete act on the default collection, and the replication check rejects deleted,
 * access-removed or failed documents.
 */
package com.vallezo.android.sdk.data.couchbase.utils

import com.alibaba.fastjson2.JSONWriter
import com.couchbase.lite.ArrayExpression
import com.couchbase.lite.ArrayFunction
import com.couchbase.lite.CouchbaseLiteException
import com.couchbase.lite.DataSource
import com.couchbase.lite.Database
import com.couchbase.lite.Document
import com.couchbase.lite.DocumentFlag
import com.couchbase.lite.DocumentReplication
import com.couchbase.lite.Expression
import com.couchbase.lite.From
import com.couchbase.lite.Function
import com.couchbase.lite.Meta
import com.couchbase.lite.MutableDocument
import com.couchbase.lite.Ordering
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.ReplicatedDocument
import com.couchbase.lite.Result
import com.couchbase.lite.SelectResult
import com.couchbase.lite.Where
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel
import com.vallezo.android.sdk.data.utils.JSONUtils
import kotlin.ReplaceWith
import java.util.Locale

object CouchUtils {
    /**
     * Joins the names with dots, e.g. ("meta", "info", "name") gives "meta.info.name". At least
     * one name is needed: with none the buffer is empty and substring(0, -1) throws.
     */
    fun getNestedProperty(vararg nestedProperty: String): String {
        val buffer = StringBuilder()
        nestedProperty.forEach {
            buffer.append(it).append(".")
        }
        // Cuts the single trailing dot left by the loop.
        return buffer.substring(0, buffer.length - 1)
    }

    fun getStatusExpression(status: Int): Expression {
        return equalExpression("status", status)
    }

    /**
     * Both bounds are inclusive, as in SQL BETWEEN, so start 1 and end 3 match 1, 2 and 3.
     */
    fun betweenExpression(property: String, start: Int, end: Int): Expression {
        return Expression.property(property)
                .between(Expression.value(start), Expression.value(end))
    }

    /**
     * The bounds come first so the vararg path can come last; (1, 3, "a", "b") tests property
     * "a.b".
     */
    fun betweenExpression(start: Int, end: Int, vararg nestedProperty: String): Expression {
        return betweenExpression(getNestedProperty(*nestedProperty), start, end)
    }

    fun betweenExpression(property: String, start: Long, end: Long): Expression {
        return Expression.property(property)
                .between(Expression.value(start), Expression.value(end))
    }

    fun betweenExpression(start: Long, end: Long, vararg nestedProperty: String): Expression {
        return betweenExpression(getNestedProperty(*nestedProperty), start, end)
    }

    /**
     * String overload; the bounds compare as strings, not numbers.
     */
    fun betweenExpression(property: String, start: String, end: String): Expression {
        return Expression.property(property)
                .between(Expression.value(start), Expression.value(end))
    }

    fun betweenExpression(start: String, end: String, vararg nestedProperty: String): Expression {
        return betweenExpression(getNestedProperty(*nestedProperty), start, end)
    }

    /**
     * Reverses the usual form: a fixed value is tested against a range stored in each document,
     * true when startProperty <= value <= endProperty.
     */
    fun betweenPropertyExpression(startProperty: String, endProperty: String, value: String): Expression {
        return Expression.value(value)
                .between(Expression.property(startProperty),
                        Expression.property(endProperty))
    }

    /**
     * isValued excludes both null and missing, so a document matches when at least one of the two
     * properties holds a real value.
     */
    fun noteTreeExpression(): Expression {
        return Expression.property("activeScene").isValued()
                .or(Expression.property("association").isValued())
    }

    fun noteTagExpression(): Expression {
        return equalExpression("modeType", 1)
    }

    fun commitDocExpression(): Expression {
        return Expression.property("commitStatus").isValued()
    }

    /**
     * A null or empty userId leaves docId unchanged; userId "u1" and docId "notes" give
     * "u1-notes".
     */
    fun dbFullName(userId: String?, docId: String): String {
        if (userId == null || userId.isEmpty()) {
            return docId
        }
        return "$userId-$docId"
    }

    fun equalExpression(property: String, value: Any?): Expression {
        return Expression.property(property).equalTo(Expression.value(value))
    }

    /**
     * A null value yields nullOrMissing rather than an equality test against null, so a null
     * argument still selects documents whose property is null or absent.
     */
    fun equalOrNullExpression(property: String, value: Any?): Expression {
        return value?.let { equalExpression(property, it) }
                ?: nullOrMissing(property)
    }

    fun nestedEqualExpression(value: Any, vararg nestedProperty: String): Expression {
        return equalExpression(getNestedProperty(*nestedProperty), value)
    }

    fun nestedInExpression(valueList: List<Any>, vararg nestedProperty: String): Expression {
        return inExpression(getNestedProperty(*nestedProperty), valueList)
    }

    fun uniqueIdValued(): Expression {
        return notNullOrMissing("uniqueId")
    }

    /**
     * An empty id list yields constant false, so the query matches nothing instead of using an IN
     * with no values.
     */
    fun inIdsExpression(ids: List<Any>): Expression {
        if (ids.isEmpty()) {
            return Expression.booleanValue(false)
        }
        return inExpression("uniqueId", ids)
    }

    fun notEqualExpression(property: String, value: Any): Expression {
        return Expression.property(property).notEqualTo(Expression.value(value))
    }

    fun notEmpty(property: String): Expression {
        return Expression.not(nullOrEmpty(property))
    }

    /**
     * Same empty-list rule as inIdsExpression; each element is wrapped with Expression.value
     * before the IN.
     */
    fun inExpression(key: String, list: Collection<Any>): Expression {
        if (list.isEmpty()) {
            return Expression.booleanValue(false)
        }
        val data = list.map { Expression.value(it) }.toTypedArray()
        return Expression.property(key).`in`(*data)
    }

    /**
     * Unlike inExpression, an empty list gives null rather than a constant, so callers must check
     * for null before combining the result.
     */
    fun notInExpression(key: String, list: Collection<Any>): Expression? {
        if (list.isNullOrEmpty()) {
            return null
        }
        val data = list.map { Expression.value(it) }.toTypedArray()
        return Expression.not(Expression.property(key).`in`(*data))
    }

    /**
     * ANY variable IN key SATISFIES variable IN list: true when at least one element of the array
     * property is in list, e.g. tags ["a", "b"] against ["b", "c"] matches.
     */
    fun anyExpression(key: String, list: List<Any>): Expression {
        return ArrayExpression.variable("variable").let {
            ArrayExpression
                    .any(it)
                    .`in`(Expression.property(key))
                    .satisfies(it.`in`(*list.map { data -> Expression.value(data) }.toTypedArray<Expression>()))
        }
    }

    /**
     * A SelectResult.all() column is nested under the data source name, so that dictionary is
     * serialized when present; otherwise the whole result row is.
     */
    fun Result.toJsonString(collectionName: String = "_default"): String {
        return getDictionary(collectionName)?.toJSON() ?: toJSON()
    }

    fun lessThanExpression(property: String, value: Any): Expression {
        return Expression.property(property).lessThan(Expression.value(value))
    }

    fun nonExpression(property: String, value: Any): Expression {
        return Expression.property(property).notEqualTo(Expression.value(value))
    }

    fun greaterThanOrEqualToExpression(property: String, value: Any): Expression {
        return Expression.property(property).greaterThanOrEqualTo(Expression.value(value))
    }

    fun greaterThanExpression(property: String, value: Any): Expression {
        return Expression.property(property).greaterThan(Expression.value(value))
    }

    /**
     * Matches a property that is null, missing or equal to the empty string; notEmpty is its
     * negation.
     */
    fun nullOrEmpty(property: String): Expression {
        return Expression.property(property).isNotValued().or(
                Expression.property(property).equalTo(Expression.value(""))
        )
    }

    /**
     * Selects the document id from Meta.id, which lands under the key "id" that fromQueryResult
     * reads, plus all properties. It is a mutable var shared by every caller.
     */
    var allResults: Array<SelectResult> = arrayOf(SelectResult.expression(Meta.id), SelectResult.all())

    /**
     * With no default collection this returns without deleting; otherwise each document that
     * mapToDocumentList yields for the id is deleted.
     */
    fun delete(database: Database, id: String) {
        val collection = database.defaultCollection ?: return
        mapToDocumentList(database, listOf(id)).forEach {
            collection.delete(it)
        }
    }

    @Throws(CouchbaseLiteException::class)
    fun mapToDocumentList(database: Database, docIdList: List<String>): List<Document> {
        // getDocument gives null for an unknown id, and that value goes to safeAdd; a null default
        // collection leaves the list empty.
        val list = mutableListOf<Document>()
        database.defaultCollection?.let { collection ->
            docIdList.forEach { docId ->
                list.safeAdd(collection.getDocument(docId))
            }
        }
        return list
    }

    fun queryDocumentCount(database: Database, expression: Expression): Long {
        return CouchCollections.queryDocumentCount(database.defaultCollection, expression)
    }

    /**
     * If the query fails, queryResultList returns null and fromResultList turns that into an empty
     * list.
     */
    fun <T> queryModelList(database: Database, queryArgs: CBQueryArgs, cls: Class<T>): List<T> {
        return fromResultList(queryResultList(database, queryArgs), cls)
    }

    @Throws(CouchbaseLiteException::class)
    fun queryDocumentList(database: Database, queryArgs: CBQueryArgs): List<MutableDocument> {
        // A null result list from a failed query becomes an empty list here.
        return fromQueryResult(queryResultList(database, queryArgs))
    }

    /**
     * Precedence: when whereEx is set, whereBy handles grouping and ordering; otherwise only
     * ordering is applied. groupBy is therefore honoured only together with whereEx. Every path
     * ends with limit and offset.
     */
    fun fromBy(from: From, queryArgs: CBQueryArgs): com.couchbase.lite.Query {
        return queryArgs.whereEx?.let {
            whereBy(from.where(it), queryArgs)
        } ?: queryArgs.ordering?.let {
            from.orderBy(*it).limit(queryArgs.limitExpression, queryArgs.offsetExpression)
        } ?: from.limit(queryArgs.limitExpression, queryArgs.offsetExpression)
    }

    private fun whereBy(where: Where, queryArgs: CBQueryArgs): com.couchbase.lite.Query {
        // groupBy returns null when no grouping is set, which falls back to plain ordering.
        return groupBy(where, queryArgs) ?: orderBy(where, queryArgs)
    }

    private fun orderBy(where: Where, queryArgs: CBQueryArgs): com.couchbase.lite.Query {
        return queryArgs.ordering?.let {
            where.orderBy(*it).limit(queryArgs.limitExpression, queryArgs.offsetExpression)
        } ?: where.limit(queryArgs.limitExpression, queryArgs.offsetExpression)
    }

    private fun groupBy(where: Where, queryArgs: CBQueryArgs): com.couchbase.lite.Query? {
        return queryArgs.groupBy?.let {
            // This return exits groupBy directly with the grouped, ordered and limited query.
            return where.groupBy(*it)?.let { group ->
                queryArgs.ordering?.let {
                    group.orderBy(*it).limit(queryArgs.limitExpression, queryArgs.offsetExpression)
                } ?: group.limit(queryArgs.limitExpression, queryArgs.offsetExpression)
            }
        }
    }

    @Throws(CouchbaseLiteException::class, Exception::class)
    fun saveList(database: Database, documentList: List<MutableDocument>?) {
        if (documentList.isNullOrEmpty()) {
            return
        }
        database.inBatch {
            documentList?.forEach {
                save(database, it)
            }
        }
    }

    /**
     * A null document or null default collection does nothing; save errors are printed and
     * swallowed, so callers get no failure signal.
     */
    fun save(database: Database, document: MutableDocument?) {
        try {
            document?.let {
                database.defaultCollection?.save(it)
            }
        } catch (e: CouchbaseLiteException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns a new Ordering each call, e.g. ("orderIndex", false) sorts by orderIndex descending.
     */
    fun getOrdering(key: String, ascending: Boolean): Ordering {
        return Ordering.property(key).let {
            when {
                ascending -> it.ascending()
                else -> it.descending()
            }
        }
    }

    @get:JvmName("orderIndexOrderingValue")
    val orderIndexOrdering: Ordering get() = getOrderIndexOrdering()

    @JvmOverloads
    fun getOrderIndexOrdering(ascending: Boolean = true): Ordering {
        return getOrdering("orderIndex", ascending)
    }

    fun likeExpression(property: String, value: Any): Expression {
        return Expression.property(property).like(Expression.value(value))
    }

    /**
     * Joins a LIKE match of [query], shaped by [format], on every key of [keyList] with OR.
     * When [ignoreCase] is set, both the query and the fields are lowercased.
     */
    fun orLikeExpression(query: String,
                         keyList: List<String>, format: String = "%%%s%%", ignoreCase: Boolean = false): Expression? {
        // Stays null when keyList is empty, so the whole function then returns null.
        var res: Expression? = null
        val match = if (ignoreCase) query.lowercase(Locale.getDefault()) else query
        // The default format wraps the match for a contains search, e.g. "abc" becomes "%abc%".
        val likeText = String.format(format, match)
        val expression = Expression.string(likeText)
        keyList.forEach {
            var field: Expression = Expression.property(it)
            if (ignoreCase) {
                // Lowercasing the field as well as the query makes the comparison ignore case on
                // both sides.
                field = Function.lower(field)
            }
            val like = field.like(expression)
            // The first key starts the chain and each later key is added with OR, e.g. [title,
            // body] gives title LIKE x OR body LIKE x.
            res = res?.or(like) ?: like
        }
        return res
    }

    fun orPrefixLikeExpression(query: String, keyList: List<String>, caseSensitive: Boolean = true): Expression? {
        // Prefix form: "abc" becomes "abc%". The flag is passed on as ignoreCase, so with the
        // default true both sides are lowercased.
        return orLikeExpression(query, keyList, "%s%%", ignoreCase = caseSensitive)
    }

    fun orSuffixLikeExpression(query: String, keyList: List<String>, caseSensitive: Boolean = true): Expression? {
        // Suffix form: "abc" becomes "%abc", with the same flag handling as the prefix form.
        return orLikeExpression(query, keyList, "%%%s", ignoreCase = caseSensitive)
    }


    fun isDeleteDocument(document: ReplicatedDocument): Boolean {
        return document.flags.contains(DocumentFlag.DELETED)
    }

    fun checkReplicatedDocumentValid(replication: DocumentReplication,
                                     document: ReplicatedDocument): Boolean {
        // The checks run in a fixed order: deleted, then access removed, then error. The first
        // match logs the replication, its direction and the document id, then returns false.
        if (CouchUtils.isDeleteDocument(document)) {
            Debug.e(CouchUtils::class.java, StringBuilder()
                    .append(replication.toString())
                    .append(if (replication.isPush) " push" else " pull")
                    .append(" delete data:")
                    .append(document.id).toString())
            return false
        }
        if (document.flags.contains(DocumentFlag.ACCESS_REMOVED)) {
            Debug.e(CouchUtils::class.java, StringBuilder()
                    .append(replication.toString())
                    .append(if (replication.isPush) " push" else " pull")
                    .append(" remove data:")
                    .append(document.id).toString())
            return false
        }
        val error = document.error
        if (error != null) {
            Debug.e(CouchUtils::class.java, StringBuilder()
                    .append(replication.toString())
                    .append(if (replication.isPush) " push" else " pull")
                    .append(" data error:")
                    .append(error)
                    .append(", documentId: ")
                    .append(document.id).toString())
            return false
        }
        return true
    }

    fun <T : BaseReplicatorModel> toMutableDocument(data: T): MutableDocument? {
        // ensureUniqueIdExist runs on the model before uniqueId is read, so the model's uniqueId
        // becomes the document id.
        return toMutableDocument(data, data.also { it.ensureUniqueIdExist() }.uniqueId)
    }

    @Deprecated("", ReplaceWith("fromQueryResult(result: Result, cls: Class<T>)"))
    fun <T> fromMutableDocument(document: MutableDocument, cls: Class<T>): T? {
        // Converts by JSON round trip through the document's map. On a parse failure it logs the
        // title, the uniqueId and the full map JSON, then returns null.
        val map = document.toMap()
        val json = JSONUtils.toJson(map)
        val result = JSONUtils.parseObject(json, cls)
        if (result == null) {
            val title = map["title"].toString()
            val docId = map["uniqueId"].toString()
            Debug.w(CouchUtils::class.java, "parse document fail, title:$title,docId:$docId")
            val mapJson = JSONUtils.toJson(map)
            Debug.w(CouchUtils::class.java, "parse document fail, map:$mapJson")
        }
        return result
    }

    // Some providers call it on the result list.
    @JvmName("fromResultListOf")
    fun <T> List<Result>?.fromResultList(cls: Class<T>, collectionName: String = "_default"): MutableList<T> =
        fromResultList(this, cls, collectionName)

    /**
     * A null or empty list gives a new empty list; each row is serialized with toJsonString and
     * parsed, and rows that fail to parse are dropped.
     */
    fun <T> fromResultList(list: List<Result>?, cls: Class<T>, collectionName: String = "_default"): MutableList<T> {
        return if (list.isNullOrEmpty()) {
            mutableListOf()
        } else list.orEmpty().map { it.toJsonString(collectionName) }.mapNotNull { JSONUtils.parseObject(it, cls) }.toMutableList()
    }

    /**
     * isNotValued is true for both a null value and a missing property.
     */
    fun nullOrMissing(property: String): Expression {
        return Expression.property(property).isNotValued()
    }

    fun notNullOrMissing(property: String): Expression {
        return Expression.property(property).isValued()
    }

    fun nullOrEqualExpression(property: String, value: Any): Expression {
        return nullOrMissing(property).or(equalExpression(property, value))
    }

    @Throws(CouchbaseLiteException::class)
    fun fromQueryResult(result: Result): MutableDocument {
        // "id" is the Meta.id column from allResults; the nested uniqueId is used only when that
        // column is absent.
        val id = result.getString("id")
        result.getDictionary("_default")?.let {
            val uniqueId = it.getString("uniqueId")
            return MutableDocument(id ?: uniqueId, it.toJSON())
        }
        // Without a "_default" dictionary, the whole row, including any id column, becomes the
        // document body.
        return MutableDocument(id, result.toJSON())
    }

    @Throws(CouchbaseLiteException::class)
    fun fromQueryResult(resultList: List<Result>?): List<MutableDocument> {
        // A null list gives an empty list; each row goes through the single-result overload.
        return resultList?.map { fromQueryResult(it) }?.toList() ?: mutableListOf()
    }

    fun <T> fromQueryResult(result: Result, cls: Class<T>, collectionName: String = "_default"): T? {
        // Parses the nested collection dictionary when present, otherwise the whole row; the
        // result is null when parsing fails.
        result.getDictionary(collectionName)?.let {
            return JSONUtils.parseObject(it.toJSON(), cls)
        }
        return JSONUtils.parseObject(result.toJSON(), cls)
    }

    fun <T> fromResultList2(list: List<Result>?, cls: Class<T>, collectionName: String = "_default"): List<T> {
        // Same outcome as fromResultList but through fromQueryResult per row; parse failures are
        // dropped and a null list gives an empty list.
        return list?.mapNotNull { fromQueryResult(it, cls, collectionName) }?.toMutableList() ?: emptyList()
    }

    @Throws(CouchbaseLiteException::class)
    fun fromQueryResultList(resultList: List<Result>?): MutableCollection<MutableDocument> {
        // Null entries are skipped, and each remaining row is converted and passed to safeAdd.
        val list = mutableListOf<MutableDocument>()
        resultList?.let {
            it.forEach { result ->
                if (result == null) return@forEach
                list.safeAdd(result.let { entry ->
                    fromQueryResult(entry)
                })
            }
        }
        return list
    }

    fun listContains(key: String, value: Any): Expression {
        // True when the array property holds an element equal to value.
        return ArrayFunction.contains(Expression.property(key), Expression.value(value))
    }

    fun listEmptyExpression(key: String): Expression {
        // Compares the array's length with 0; listNotEmptyExpression is the same test with
        // notEqualTo.
        return ArrayFunction.length(Expression.property(key))
                .equalTo(Expression.value(0))
    }

    fun listNotEmptyExpression(key: String): Expression {
        return ArrayFunction.length(Expression.property(key))
                .notEqualTo(Expression.value(0))
    }


    fun toMutableDocument(data: Any, uniqueId: String?): MutableDocument? {
        // WriteNonStringKeyAsString writes map keys that are not strings as strings, so the output
        // is a valid JSON object for the document body. If serialization gives null, no document
        // is built.
        val json = JSONUtils.toJson(data, JSONWriter.Feature.WriteNonStringKeyAsString)
        json ?: return null
        return MutableDocument(uniqueId, json)
    }

    fun queryResultList(database: Database, queryArgs: CBQueryArgs): MutableList<Result>? {
        // The distinct flag decides between SELECT DISTINCT and a plain SELECT over the same
        // selectResults.
        val selectQuery = if (queryArgs.distinct)
            QueryBuilder.selectDistinct(*queryArgs.selectResults) else QueryBuilder.select(*queryArgs.selectResults)
        try {
            // defaultCollection must be non-null here, because only CouchbaseLiteException is
            // caught. A query failure is printed and the function returns null.
            return selectQuery.from(DataSource.collection(database.defaultCollection!!)).let { fromBy(it, queryArgs) }.execute().allResults()
        } catch (e: CouchbaseLiteException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returns the Couchbase error code for a CouchbaseLiteException and -1 for any other
     * exception.
     */
    fun Exception.getCBExceptionCode(): Int = (this as? CouchbaseLiteException)?.code ?: -1
}
