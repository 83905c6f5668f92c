/*
 * Builds CBQueryArgs filters for shape documents; every builder starts from a fresh CBQueryArgs
 * and chains andWith, so the conditions are combined in call order. Most builders filter on
 * documentUniqueId plus optional page, type, status or revision fields, while the page and range
 * builders also leave out excludedShapeType. The three loadShapeListQuery overloads are told apart
 * only by their parameter types, so callers must watch which one a call binds to.
 */
package com.vallezo.android.sdk.replicator.note.db

import com.couchbase.lite.Expression
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils.equalExpression
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils.getNestedProperty
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils.getOrdering
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils.greaterThanOrEqualToExpression
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils.inExpression
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils.notEqualExpression
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils.notNullOrMissing
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils.nullOrMissing
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils.orLikeExpression

/**
 *  shape type excluded from page and range queries
 */
const val excludedShapeType = 30


/**
 * load shape list of one page, excluding shapes of the excluded shape type
 * @param docId doc id
 * @param pageUniqueId page unique id
 * @param subPageName sub page name, null for any
 * @param status status, null for any
 */
fun loadShapeListQuery(
    docId: String, pageUniqueId: String, subPageName: String? = null, status: Int? = 0
) = CBQueryArgs().andWith(equalExpression("documentUniqueId", docId))
    .andWith(notEqualExpression("shapeType", excludedShapeType))
    .andWith(equalExpression("pageUniqueId", pageUniqueId))
        .andWith(equalExpression("documentUniqueId", docId))
        .andWith(status?.let { equalExpression("status", it) })
        .andWith(subPageName?.let { equalExpression("subPageName", it) })



/**
 * Paged overload: with only docId given this one is picked, because the others need pageUniqueId
 * or status. A positional second Int such as loadShapeListQuery(docId, 0) binds to limit, not to
 * the Int? status overload, since Int is the more specific type; pass status by name to reach that
 * overload.
 */
fun loadShapeListQuery(
    docId: String,
    limit: Int = Int.MAX_VALUE,
    offset: Int = 0,
    fromUpdateAt: Long? = null
) =
    CBQueryArgs().andWith(equalExpression("documentUniqueId", docId))
        .andWith(fromUpdateAt?.let { greaterThanOrEqualToExpression("updatedAt", it) })
        .apply {
            // offset and limit are set on the same CBQueryArgs before the ordering is chained, so
            // the defaults 0 and Int.MAX_VALUE mean the page starts at the first row with no cap.
            this.offset = offset
            this.limit = limit
        }
        .setVarargOrdering(getOrdering("updatedAt", true))

/**
 * text search over the shape text, optionally narrowed by document, page and status
 */
fun shapeTextSearch(
    content: String,
    docId: String? = null,
    pageUniqueId: String? = null,
    status: Int? = 0
) =
    CBQueryArgs()
        .andWith(orLikeExpression(content, listOf("text"), ignoreCase = true))
    .andWith(docId?.let { equalExpression("documentUniqueId", docId) })
    .andWith(pageUniqueId?.let { equalExpression("pageUniqueId", pageUniqueId) })
    .andWith(status?.let { equalExpression("status", status) })


/**
 * A null status builds no status expression, so the filter is on the document alone.
 */
fun loadShapeListQuery(
    docId: String,
    status: Int?
) =
    CBQueryArgs().andWith(equalExpression("documentUniqueId", docId))
        .andWith(status?.let { equalExpression("status", status) })

/**
 * matches shapes whose start or end position string lies within the given range
 */
fun rangePositionExpression(rangeStartPosition: String, rangeEndPosition: String): Expression {
    // Both keys are read from the nested options/repo object of each shape.
    val startStringKey = Expression.property(getNestedProperty("options", "repo", "KEY_START_POSITION_STRING"))
    val endStringKey = Expression.property(getNestedProperty("options", "repo", "KEY_END_POSITION_STRING"))
    // The bounds are compared as strings, so "10" sorts before "9".
    val start = Expression.string(rangeStartPosition)
    val end = Expression.string(rangeEndPosition)
    // between includes both ends. With the range "b".."d", a shape starting at "c" matches, but a
    // shape spanning "a".."e" does not, since neither of its ends lies inside.
    return startStringKey.between(start, end).or(endStringKey.between(start, end))
}

/**
 * Same exclusion of excludedShapeType as the per-page query, with a status of 0 by default.
 */
fun loadRangeShapeListQuery(
    docId: String, startPosition: String, endPosition: String,
    status: Int? = 0
) = CBQueryArgs().andWith(equalExpression("documentUniqueId", docId))
    .andWith(notEqualExpression("shapeType", excludedShapeType))
    .andWith(rangePositionExpression(startPosition, endPosition))
    .andWith(status?.let { equalExpression("status", it) })


/**
 * Unlike the page and range queries, this one keeps shapes of excludedShapeType, and a null
 * shapeType builds no type condition.
 */
fun loadShapeListByTypeQuery(docId: String, shapeType: Int? = null) =
    CBQueryArgs().andWith(equalExpression("documentUniqueId", docId))
        .andWith(shapeType?.let { equalExpression("shapeType", shapeType) })

/**
 * status here is a non-null Int, so a status condition is always added.
 */
fun loadShapeModelByTypeQuery(shapeType: Int, status: Int = 0) =
    CBQueryArgs()
        .andWith(equalExpression("shapeType", shapeType))
        .andWith(equalExpression("status", status))

fun loadShapeModelQuery(shapeUniqueId: String, status: Int = 0) =
    CBQueryArgs()
        .andWith(equalExpression("uniqueId", shapeUniqueId))
        .andWith(equalExpression("status", status))

/**
 * Same conditions as the two-argument loadShapeListQuery, but status defaults to 0.
 */
fun shapeCountQuery(docId: String, status: Int? = 0) =
    CBQueryArgs()
        .andWith(equalExpression("documentUniqueId", docId))
        .andWith(status?.let { equalExpression("status", status) })

/**
 * Filters on the document only, so shapes of every status and type match.
 */
fun docShapeQuery(docId: String) =
    CBQueryArgs()
        .andWith(equalExpression("documentUniqueId", docId))

/**
 * shapes of the given pages that reference a resource
 */
fun loadPageShapeListWithResourceQuery(docId: String, pageIds: Collection<String>) =
    CBQueryArgs()
        .andWith(equalExpression("documentUniqueId", docId))
        .andWith(inExpression("pageUniqueId", pageIds))
        .andWith(notNullOrMissing("resourceId"))

fun inShapeIdListQuery(shapeIdList: List<String>) =
    CBQueryArgs()
        .andWith(inExpression("uniqueId", shapeIdList))

/**
 * shapes of the document whose infoRevisionId is null or missing, ordered by updatedAt
 */
fun loadEmptyInfoRevisionIdShapeListQuery(docId: String, limit: Int = Int.MAX_VALUE) =
    CBQueryArgs()
        .andWith(equalExpression("documentUniqueId", docId))
        .andWith(nullOrMissing("infoRevisionId"))
        .setVarargOrdering(getOrdering("updatedAt", true))
        .apply { this.limit = limit }

/**
 * shapes of the document whose infoRevisionId is null or missing
 */
fun emptyInfoRevisionIdShapeCountQuery(docId: String) =
    CBQueryArgs()
        .andWith(equalExpression("documentUniqueId", docId))
        .andWith(nullOrMissing("infoRevisionId"))

/**
 * Matches the given ids only when their status is 1, not the 0 that the other builders use by
 * default.
 */
fun inRemovedShapeIdListQuery(shapeIdList: List<String>) =
    CBQueryArgs()
        .andWith(inExpression("uniqueId", shapeIdList))
        .andWith(equalExpression("status", 1))
