/*
 * Turns a shape's points back by its rotation, shifts them so their bounds start at the origin,
 * and stores them as the shape's selection points; update limits this to three universal shape
 * types.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import android.graphics.Matrix
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape

class SelectionPointsUpdater {

    fun updateSelectionPointsFromArgs(selection: UniversalShape, geometryArgs: GeometryArgs) {
        val geometryArgsPoints = geometryArgs.points
        val rotateTouchPoint = TouchPoint(geometryArgs.rotateX, geometryArgs.rotateY)
        // The angle is negated, so the points are turned back by geometryArgs.rotation about the
        // pivot (rotateX, rotateY).
        val rotatePoints = GeometryUtils.rotationTransform(geometryArgsPoints, rotateTouchPoint, -1 * geometryArgs.rotation)
        val rotatePointsBounds = GeometryUtils.boundRect(rotatePoints)
        // Moving by the negated bounds corner puts the top-left at the origin: with left 50 and
        // top 20, the point (60, 30) becomes (10, 10).
        val touchMatrix: Matrix = Matrix().apply {
            postTranslate(
                -rotatePointsBounds.left,
                -rotatePointsBounds.top
            )
        }

        val newSelectionPoints = GeometryUtils.transform(rotatePoints, touchMatrix)
        selection.updateBySelectionPoints(newSelectionPoints, true)
    }

    fun update(shape: UniversalShape, args: GeometryArgs) {
        // Any other type, or a null feature collection, leaves the shape unchanged.
        when (shape.getFeatureCollection()?.universalShapeType) {
            "parallelogram",
            "right_trapezoid",
            "isosceles_trapezoid" -> updateSelectionPointsFromArgs(shape, args)
        }
    }
}
