/*
 * Holds a filter id, a sub-filter id and content ids, and turns them into Couchbase query
 * arguments.
 */
package com.vallezo.android.sdk.replicator.note.bean

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils

class SortData {
    var filterId: String = ""
    var subFilterId: String = ""
    var contentIds: List<String> = mutableListOf()

    fun isEmpty(): Boolean {
        return contentIds.isEmpty()
    }

    fun toCBQueryArgs(): CBQueryArgs {
        return CBQueryArgs().andWith(
                CouchUtils.equalExpression("filterId", filterId)
        ).andWith(
                CouchUtils.equalExpression("subFilterId", subFilterId)
        )
    }

    /**
     * Starts from toCBQueryArgs and, only when contentIds is non-empty, calls andWith with an IN
     * condition on contentId.
     */
    fun toCBQueryArgsWithContentIds(): CBQueryArgs {
        val args = toCBQueryArgs()
        if (!isEmpty()) {
            args.andWith(CouchUtils.inExpression("contentId", contentIds))
        }
        return args
    }

}
