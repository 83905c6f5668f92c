package com.vallezo.android.sdk.replicator.note.data.shape

import com.alibaba.fastjson2.annotation.JSONField

/**
 * How a shape is tied to others: the shapes that refer to it (shapeSrcBean) and the shape it
 * refers to (shapeReferenceBean).
 */
class ShapeConnectionBean : Cloneable {
    var shapeSrcBean: ShapeSourceBean? = null
    var shapeReferenceBean: ShapeReferenceBean? = null

    /**
     * The ids of every shape this one is connected to.
     */
    @get:JSONField(serialize = false)
    val connectionShapeIds: List<String>
        get() {
            val ids = mutableListOf<String>()
            shapeSrcBean?.referenceShapeBeanList?.forEach { ids.add(it.shapeId) }
            shapeReferenceBean?.shapeId?.takeIf { it.isNotEmpty() }?.let { ids.add(it) }
            return ids
        }

    public override fun clone(): ShapeConnectionBean = ShapeConnectionBean().also {
        it.shapeSrcBean = shapeSrcBean?.clone()
        it.shapeReferenceBean = shapeReferenceBean?.clone()
    }
}
