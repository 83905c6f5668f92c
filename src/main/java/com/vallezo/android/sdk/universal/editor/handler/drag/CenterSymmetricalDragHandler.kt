/*
 * Scales the whole selection uniformly about its gravity center. The factor comes from the
 * center-to-stop line, reduced by componentAlongLineDirection against the center-to-start line. A
 * drag that ends across the center makes the factor negative, which mirrors every point through
 * the center.
 */
package com.vallezo.android.sdk.universal.editor.handler.drag

import android.graphics.Matrix

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

class CenterSymmetricalDragHandler : ShapeDragHandler {
    /**
     * 中心对称
     */
    override fun onDrag(
        selectionPoints: MutableList<TouchPoint>,
        startPoint: TouchPoint,
        stopPoint: TouchPoint
    ) {
        val symmetryCenter = GeometryUtils.gravityCenter(selectionPoints)

        val oldMainLine = TouchPointPair(symmetryCenter, startPoint)
        var newMainLine = TouchPointPair(symmetryCenter, stopPoint)
        newMainLine = newMainLine.componentAlongLineDirection(oldMainLine)
        val xRatio = (if (GeometryUtils.isParallelTo(newMainLine, oldMainLine)) 1
        else -1) * newMainLine.length() / oldMainLine.length()

        val matrix = Matrix()
        //以对称中心缩放
        matrix.postScale(xRatio, xRatio, symmetryCenter.x, symmetryCenter.y)
        for (point in selectionPoints) {
            point.applyMatrix(matrix)
        }
    }
}
