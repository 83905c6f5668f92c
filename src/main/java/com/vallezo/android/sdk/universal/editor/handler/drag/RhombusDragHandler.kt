/*
 * Moves one dragged rhombus vertex along a single axis and moves the opposite vertex by the same
 * amount the other way, keeping the shape symmetric about its center.
 */
package com.vallezo.android.sdk.universal.editor.handler.drag

import com.vallezo.android.sdk.base.data.TouchPoint

class RhombusDragHandler : ShapeDragHandler {
    override fun onDrag(
        selectionPoints: MutableList<TouchPoint>,
        startPoint: TouchPoint,
        stopPoint: TouchPoint,
    ) {
        // When startPoint is not in the list, indexOf gives -1 and no branch runs; the list must
        // hold at least four points.
        val index = selectionPoints.indexOf(startPoint)
        val dx = stopPoint.x - startPoint.x
        val dy = stopPoint.y - startPoint.y
        when (index) {
            0 -> {
                selectionPoints[0].offset(dx, 0f)
                selectionPoints[2].offset(-dx, 0f)
            }
            1 -> {
                selectionPoints[1].offset(0f, dy)
                selectionPoints[3].offset(0f, -dy)
            }
            2 -> {
                selectionPoints[2].offset(dx, 0f)
                selectionPoints[0].offset(-dx, 0f)
            }
            3 -> {
                selectionPoints[3].offset(0f, dy)
                selectionPoints[1].offset(0f, -dy)
            }
        }
    }
}
