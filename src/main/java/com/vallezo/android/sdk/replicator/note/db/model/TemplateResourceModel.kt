/*
 * Holds one template resource as a replicated model: its URIs, names, relative paths, type, order,
 * placement rectangle, version, source and colour settings. It has no behaviour of its own.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import android.graphics.RectF

import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel

class TemplateResourceModel : BaseReplicatorModel() {
    var uri: String? = null
    var thumbnailUri: String? = null
    var thumbnailResName: String? = null
    var resName: String? = null
    var relativePath: String? = null
    var thumbnailRelativePath: String? = null

    var resourceType: String = "picture"

    var orderIndex = -1f
    var resRect: RectF? = null
    var type = 0

    var version = 0

    var source = 0

    var fillColor: Int = 0
    var strokeColor: Int = 0

    var colorTransformMode: Int = 0
}
