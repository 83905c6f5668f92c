/*
 * Builds query args with a nested-in expression on documentId for the given ids, for the id-based
 * remove path; unlike ExcludeIdQueryMapper it has no exclude mode.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.data

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import io.reactivex.rxjava3.functions.Function

object IdQueryMapper: Function<List<String>, CBQueryArgs> {
    override fun apply(ids: List<String>) : CBQueryArgs {
        return CBQueryArgs().andWith(
            CouchUtils.nestedInExpression(ids, "documentId")
        )
    }

}
