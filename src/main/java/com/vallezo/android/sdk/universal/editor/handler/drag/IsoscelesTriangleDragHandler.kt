/*
 * Resizes a three-point isosceles triangle. The apex, point 0, moves only in Y. Dragging a base
 * point moves it and applies the negated X offset to the other base point, with both getting the
 * same Y offset.
 */
package com.vallezo.android.sdk.universal.editor.handler.drag

import com.vallezo.android.sdk.base.data.TouchPoint

class IsoscelesTriangleDragHandler : ShapeDragHandler {
    override fun onDrag(
        selectionPoints: MutableList<TouchPoint>,
        startPoint: TouchPoint,
        stopPoint: TouchPoint
    ) {
        val pointIndex = selectionPoints.indexOf(startPoint)
        val offsetX = stopPoint.x - startPoint.x
        val offsetY = stopPoint.y - startPoint.y
        when (pointIndex) {
            //支持拖动两端点放大或者缩小
            1 -> {
                // Example: a drag of (6, 2) on point 1 moves it by (6, 2) and point 2 by (-6, 2).
                selectionPoints[1].offset(offsetX, offsetY)
                selectionPoints[2].offset(-offsetX, offsetY)
            }
            2 -> {
                selectionPoints[2].offset(offsetX, offsetY)
                selectionPoints[1].offset(-offsetX, offsetY)
            }

            // Apex only moves vertically
            0 -> {
                selectionPoints[0].offset(0F, offsetY)
            }
        }
    }
}
