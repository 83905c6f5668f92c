/*
 * Builds a Couchbase Lite filter that selects annotations whose stored positions overlap a given
 * start–end range, optionally narrowed to a status.
 */
package com.vallezo.android.sdk.replicator.note.db

import com.couchbase.lite.Expression
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils

/**
 * ORs three tests: the stored start lies between the bounds, the stored end lies between the
 * bounds, or the query start is compared against the stored start and end properties together.
 */
fun buildRangeExpression(rangeStartPosition: String, rangeEndPosition: String): Expression {
    // Each array is a nested property path, spread into the vararg helpers as separate segments.
    val startPositionExpression = mutableListOf("options", "repo", "KEY_START_POSITION_STRING").toTypedArray()
    val endPositionExpression = mutableListOf("options", "repo", "KEY_END_POSITION_STRING").toTypedArray()
    return CouchUtils.betweenExpression(rangeStartPosition, rangeEndPosition, *startPositionExpression)
            .or(CouchUtils.betweenExpression(rangeStartPosition, rangeEndPosition, *endPositionExpression))
            .or(CouchUtils.betweenPropertyExpression(CouchUtils.getNestedProperty(*startPositionExpression), CouchUtils.getNestedProperty(*endPositionExpression), rangeStartPosition))
}

/**
 * 获取range在对应文档范围的注解
 */
fun loadRangeAnnotationListQuery(docId: String, startPosition: String, endPosition: String, status: Int? = 0): CBQueryArgs {
    return CBQueryArgs()
            .andWith(buildRangeExpression(startPosition, endPosition))
            .andWith(status?.let { CouchUtils.equalExpression("status", it) })
}
