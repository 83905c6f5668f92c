/*
 * Groups shapes under an id, by default a new short UUID, and derives one color from their stroke
 * colors.
 */
package com.vallezo.android.sdk.note.common.shape.`object`

import android.graphics.Color
import com.vallezo.android.sdk.base.utils.ElementCounter
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.note.common.shape.Shape

class HWRSourceShapeGroup(val id: String = UUIDUtils.shortUUID(), val shapes: List<Shape> = listOf()) {

    /**
     * Recomputed on each read: counts each shape's stroke color and returns the first entry of the
     * counter's descending list, or Color.BLACK when shapes is empty.
     */
    val shapeColor: Int
        get() {
            val counter = ElementCounter<Int>()
            shapes.forEach {
                counter.put(it.strokeColor)
            }
            return counter.toDescList().firstOrNull() ?: Color.BLACK
        }
}
