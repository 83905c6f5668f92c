/*
 * Builds CBQueryArgs filters for excerpt collection lookups by chaining conditions with andWith.
 */
package com.vallezo.android.sdk.replicator.note.db

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils

/**
 * where status=0 and quoteDocId=docId and quoteShapeId=quoteId
 */
fun loadExcerptCollectionListByQuoteIdQuery(docId: String, quoteId: String): CBQueryArgs {
    // All three conditions must hold, e.g. status 0, quoteDocId D and quoteShapeId Q; an entry
    // with status 1 is left out.
    return CBQueryArgs().andWith(CouchUtils.equalExpression("status", 0))
            .andWith(CouchUtils.equalExpression("quoteDocId", docId))
            .andWith(CouchUtils.equalExpression("quoteShapeId", quoteId))
}

/**
 * where quoteDocId in docIdList or sourceDocId in docIdList
 */
fun loadDocExcerptCollectionQuery(docIdList: List<String>): CBQueryArgs {
    // The two membership tests are joined with or inside one andWith, and no status condition is
    // added, so removed entries match too.
    return CBQueryArgs().andWith(CouchUtils.inExpression("quoteDocId", docIdList)
            .or(CouchUtils.inExpression("sourceDocId", docIdList)))
}

/**
 * Selects entries whose revisionId is null or an empty string, whatever their status.
 */
fun loadEmptyRevisionIdExcerptCollectionQuery(): CBQueryArgs {
    return CBQueryArgs().andWith(CouchUtils.nullOrEqualExpression("revisionId", ""))
}

/**
 * where status=0 and sourceDocId=docId and sourceShapeId=sourceShapeId
 */
fun loadExcerptCollectionListBySourceShapeIdQuery(docId: String, sourceShapeId: String): CBQueryArgs {
    return CBQueryArgs().andWith(CouchUtils.equalExpression("status", 0))
            .andWith(CouchUtils.equalExpression("sourceDocId", docId))
            .andWith(CouchUtils.equalExpression("sourceShapeId", sourceShapeId))
}

/**
 * where status=0 and quoteDocId=docId
 */
fun loadExcerptCollectionListByQuoteIdQuery(docId: String): CBQueryArgs {
    // The three-argument form without the quoteShapeId condition, so it matches every status 0
    // entry quoting docId.
    return CBQueryArgs().andWith(CouchUtils.equalExpression("status", 0))
            .andWith(CouchUtils.equalExpression("quoteDocId", docId))
}
