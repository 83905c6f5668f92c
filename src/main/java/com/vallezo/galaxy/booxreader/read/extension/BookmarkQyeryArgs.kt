/*
 * Builds Couchbase Lite query arguments that match documents whose status equals 0. The
 * fixed-layout form requires pageUniqueId to equal the box id exactly. The reflow form accepts a
 * half-open range from startPosition up to, but not including, endPosition.
 */
package com.vallezo.galaxy.booxreader.read.extension

import com.couchbase.lite.Expression
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.reader.api.PageRange

fun BoxInfo.getFixedLayoutBookmarkCBQuery(): CBQueryArgs {
    return CBQueryArgs()
        .andWith(
            Expression.property("pageUniqueId")
                .equalTo(Expression.string(this.id))
        ).andWith(CouchUtils.equalExpression("status", 0))
}

fun PageRange.getTextReflowBookmarkCBQuery(): CBQueryArgs {
    val property = Expression.property("pageUniqueId")
    // Both bounds are compared as strings, so ordering here is by text, not by number.
    val expression = property.greaterThanOrEqualTo(Expression.string(this.startPosition.asString()))
        .and(property.lessThan(Expression.string(this.endPosition.asString())))
    return CBQueryArgs().andWith(expression)
        .andWith(CouchUtils.equalExpression("status", 0))
}
