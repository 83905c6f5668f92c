/*
 * Declares the identity, ownership, timing and geometry properties a shape carries, such as its
 * page, document, shape and data ids, revisions, type, layer and two rectangles.
 */
package com.vallezo.android.sdk.note.common.shape

import android.graphics.RectF

import com.vallezo.android.sdk.replicator.note.data.shape.ShapeCreateArgs

import java.util.Date

interface ShapeAttributes {

    var pageUniqueId: String

    var documentUniqueId: String

    fun ensureShapeUniqueId()

    var shapeUniqueId: String

    fun ensureDataUniqueId()

    var dataUniqueId: String?

    var revisionId: String

    var infoRevisionId: String

    var type: Int

    var status: Int

    var groupId: String?

    var createdAt: Date?

    var updatedAt: Date

    var text: String?

    var shapeCreateArgs: ShapeCreateArgs

    fun resetShapeRect()

    fun updateShapeRect()

    fun updateShapeTime()

    var layerId: Int
    var subPageUniqueId: String?

    fun underContent(): Boolean {
        return false
    }

    var originRect: RectF

    var boundingRect: RectF

}
