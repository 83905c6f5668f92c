/*
 * Drags a vertex of a right triangle whose point 1 shares x with point 0 and y with point 2,
 * moving neighbours so both legs stay axis-aligned.
 */
package com.vallezo.android.sdk.universal.editor.handler.drag

import com.vallezo.android.sdk.base.data.TouchPoint

class RightTriangleDragHandler : ShapeDragHandler {
    override fun onDrag(
        selectionPoints: MutableList<TouchPoint>,
        startPoint: TouchPoint,
        stopPoint: TouchPoint,
    ) {
        val index = selectionPoints.indexOf(startPoint)
        val dx = stopPoint.x - startPoint.x
        val dy = stopPoint.y - startPoint.y
        when (index) {
            0 -> {
                selectionPoints[0].offset(dx, dy)
                selectionPoints[1].offset(dx, 0f)
            }
            1 -> {
                selectionPoints[1].offset(dx, dy)
                selectionPoints[0].offset(dx, 0f)
                // Dragging the corner by (5, 3) shifts point 0's x by 5 and point 2's y by 3, so
                // both legs follow it.
                selectionPoints[2].offset(0f, dy)
            }
            2 -> {
                selectionPoints[2].offset(dx, dy)
                selectionPoints[1].offset(0f, dy)
            }
        }
    }
}
