/*
 * Builds CBQueryArgs for bookmark lookups. One query returns bookmarks with status 0, ordered by
 * pageIndex and optionally filtered by a keyword. Two others select bookmarks by a collection of
 * unique ids or page ids.
 */
package com.vallezo.android.sdk.replicator.note.db

import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils

fun loadEnabledBookmarkListQuery(keyword: String = "") = CBQueryArgs()
    .andWith(CouchUtils.equalExpression("status", 0))
    .setVarargOrdering(CouchUtils.getOrdering("pageIndex", true))
    .apply {
        // A keyword made only of whitespace, such as "  ", adds no filter. Any other keyword adds
        // a case-insensitive like-match on title.
        if (keyword.trim().isNotBlank()) {
            andWith(
                CouchUtils.orLikeExpression(
                    keyword,
                    listOf("title"),
                    ignoreCase = true
                )
            )
        }
    }

/**
 * The collection is copied to a List because inExpression is passed a List.
 */
fun loadVirtualBookmarkById(idList: Collection<String>): CBQueryArgs {
    return CBQueryArgs().andWith(
        CouchUtils.inExpression("uniqueId", idList.toList()))
}

fun loadVirtualBookmarkByPageId(pageIdList: Collection<String>): CBQueryArgs {
    return CBQueryArgs().andWith(
        CouchUtils.inExpression("pageUniqueId", pageIdList.toList()))
}
