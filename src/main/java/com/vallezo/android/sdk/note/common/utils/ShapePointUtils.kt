/*
 * Adds up every shape's usePointCount; an empty list gives 0.
 */
package com.vallezo.android.sdk.note.common.utils

import com.vallezo.android.sdk.note.common.shape.Shape

object ShapePointUtils {

    fun shapePointCount(shapes: List<Shape>): Int {
        return shapes.sumOf { shape -> shape.usePointCount }
    }

}
