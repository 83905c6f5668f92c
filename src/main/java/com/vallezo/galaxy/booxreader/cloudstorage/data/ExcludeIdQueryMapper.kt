/*
 * Builds query args for the metadata remove path: with exclude true it uses a not-in expression on
 * documentId, so only ids outside the list match; otherwise it uses a nested-in expression that
 * matches only the listed ids.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.data

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import io.reactivex.rxjava3.functions.Function

class ExcludeIdQueryMapper(private val exclude: Boolean): Function<List<String>, CBQueryArgs> {
    override fun apply(ids: List<String>) : CBQueryArgs {
        return if (exclude) {
            CBQueryArgs().andWith(CouchUtils.notInExpression("documentId", ids))
        } else {
            CBQueryArgs().andWith(
                CouchUtils.nestedInExpression(ids, "documentId")
            )
        }
    }
}
