/*
 * Bundles a shape with its stored model, an optional attached resource, audio info, a file
 * timestamp and a layer id. These are filled through chained with* setters, each of which returns
 * the same instance.
 */
package com.vallezo.android.sdk.note.common.data.shape

import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.replicator.note.data.audio.AudioInfoBean
import com.vallezo.android.sdk.replicator.note.db.model.ResourceModel
import com.vallezo.android.sdk.replicator.note.db.model.ShapeModel

class ShapeBean {

    companion object {
        /**
         * Matches the default layerId of -1, which isLayerValid rejects because only ids of zero
         * or more pass.
         */
        const val NOTE_SHAPE_LAYER_ID_INVALID = -1
    }

    var shapeModel: ShapeModel? = null

    var shape: Shape? = null

    var resourceModel: ResourceModel? = null

    var audioInfoBean: AudioInfoBean? = null

    var fileLastModified = 0L

    var layerId = -1

    fun withFileLastModified(fileLastModified: Long): ShapeBean {
        this.fileLastModified = fileLastModified
        return this
    }

    fun withLayerId(layerId: Int): ShapeBean {
        this.layerId = layerId
        return this
    }

    fun withResourceModel(resourceModel: ResourceModel?): ShapeBean {
        this.resourceModel = resourceModel
        return this
    }

    fun withShape(shape: Shape?): ShapeBean {
        this.shape = shape
        return this
    }

    fun withShapeModel(shapeModel: ShapeModel?): ShapeBean {
        this.shapeModel = shapeModel
        return this
    }

    fun getResourceId(): String? {
        return resourceModel?.uniqueId
    }

    fun getResourceLocalPath(): String? {
        // With no resource model this returns an empty string, while getResourceId returns null in
        // the same case.
        val model = resourceModel ?: return ""
        return model.path
    }

    fun isLayerValid(): Boolean {
        return layerId >= 0
    }
}
