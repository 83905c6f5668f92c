/*
 * Replicated record pairing an annotation id with a link id and an integer state.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel

class AnnotationCollectionModel : BaseReplicatorModel() {
    var annotationId = ""
    var linkId = ""

    var state: Int = 0
}
