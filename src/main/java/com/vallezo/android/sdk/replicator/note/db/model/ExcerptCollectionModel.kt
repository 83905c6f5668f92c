/*
 * Replicated excerpt link between source and quote document and shape ids, where clone copies it
 * and resetRevisionId clears its revision.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel

class ExcerptCollectionModel : BaseReplicatorModel(), Cloneable {
    var sourceDocId = ""
    var sourceShapeId = ""
    var quoteDocId = ""
    var quoteShapeId = ""
    var status: Int = 0
    var revisionId = ""
    /**
     * Object.clone copies every field, base-class fields included, into a new instance.
     */
    public override fun clone(): ExcerptCollectionModel {
        return super.clone() as ExcerptCollectionModel
    }

    fun resetRevisionId() {
        revisionId = ""
    }
}
