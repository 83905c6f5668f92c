package com.vallezo.android.sdk.replicator.note.db

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils.equalExpression
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils.inExpression
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils.nullOrMissing

/**
 * query resources of the document with docId whose title equals the input
 */
fun docDuplicatedNameResourceListQuery(docId: String, title: String) = loadDocResourceListQuery(docId).apply {
    // Added on top of the documentId condition, so a matching title in another document is not a
    // duplicate.
    andWith(equalExpression("title", title))
}

/**
 * query resources of the document with docId
 */
fun loadDocResourceListQuery(docId: String) =
    CBQueryArgs().andWith(equalExpression("documentId", docId))

/**
 * query resources of the document with docId whose revisionId is null or missing
 */
fun loadEmptyRevisionResourceListQuery(docId: String) =
    CBQueryArgs().andWith(equalExpression("documentId", docId))
        .andWith(nullOrMissing("revisionId"))

/**
 * batch query by resource uniqueId
 */
fun loadResourceByIds(resourceIds: List<String>) =
    CBQueryArgs().andWith(inExpression("uniqueId", resourceIds))

/**
 * Both conditions must hold; the same localPath under a different document does not match.
 */
fun loadResourceByLocalPath(docId: String, localPath: String) =
    CBQueryArgs().andWith(equalExpression("documentId", docId))
        .andWith(equalExpression("localPath", localPath))
