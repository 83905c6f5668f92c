package com.vallezo.android.sdk.replicator.note.data.point

import com.vallezo.android.sdk.base.data.TinyPoint

/**
 * The points of one shape, as kept in a page's point file.
 */
class ShapeRepo {
    var shapeUniqueId: String = ""
        @JvmName("assignShapeUniqueId") set
    var tinyPointList: List<TinyPoint>? = null
        @JvmName("assignTinyPointList") set

    fun setShapeUniqueId(shapeUniqueId: String): ShapeRepo {
        this.shapeUniqueId = shapeUniqueId
        return this
    }

    fun setTinyPointList(tinyPointList: List<TinyPoint>?): ShapeRepo {
        this.tinyPointList = tinyPointList
        return this
    }
}
