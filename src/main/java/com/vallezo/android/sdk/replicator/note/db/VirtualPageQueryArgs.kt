/*
 * Top-level builders of CBQueryArgs filters for virtual page queries. Each starts from fresh args,
 * so callers can add ordering or conditions without affecting other queries.
 */
package com.vallezo.android.sdk.replicator.note.db

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils

fun loadValidVirtualPageQuery(): CBQueryArgs = CBQueryArgs().andWith(CouchUtils.notEqualExpression("status", 2))

fun loadEmptyRevisionIdVirtualPageQuery(): CBQueryArgs = CBQueryArgs().andWith(CouchUtils.nullOrEqualExpression("revisionId", ""))

fun loadEnabledVirtualPageQuery(): CBQueryArgs = CBQueryArgs().andWith(CouchUtils.equalExpression("status", 0))

fun loadVirtualPageById(idList: Collection<String>): CBQueryArgs {
    return CBQueryArgs().andWith(CouchUtils.inExpression("uniqueId", idList.toList()))
}
