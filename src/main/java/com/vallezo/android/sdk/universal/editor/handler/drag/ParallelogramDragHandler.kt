/*
 * Reshapes a parallelogram from eight handles by always moving two points together, never one
 * alone. Vertex handles shift a whole horizontal side (0 with 1, or 2 with 3) by the full drag.
 * Side handles 4 and 6 move those same pairs in Y only, while 5 and 7 move the pairs 1 with 2 and
 * 0 with 3 in X only.
 */
package com.vallezo.android.sdk.universal.editor.handler.drag

import com.vallezo.android.sdk.base.data.TouchPoint

class ParallelogramDragHandler : ShapeDragHandler {
    override fun onDrag(
        selectionPoints: MutableList<TouchPoint>,
        startPoint: TouchPoint,
        stopPoint: TouchPoint
    ) {
        // The handle is picked by its position in the list; any index outside 0 to 7, including
        // -1, moves nothing.
        val pointIndex = selectionPoints.indexOf(startPoint)
        val offsetX = stopPoint.x - startPoint.x
        val offsetY = stopPoint.y - startPoint.y
        when (pointIndex) {
            // Vertex handles: the vertex and its neighbour on the same side move together
            0 -> {
                // Both points get the same offset, so the side moves without changing its length
                // or slope.
                selectionPoints[0].offset(offsetX, offsetY)
                selectionPoints[1].offset(offsetX, offsetY)
            }
            1 -> {
                selectionPoints[1].offset(offsetX, offsetY)
                selectionPoints[0].offset(offsetX, offsetY)
            }
            2 -> {
                selectionPoints[2].offset(offsetX, offsetY)
                selectionPoints[3].offset(offsetX, offsetY)
            }
            3 -> {
                selectionPoints[3].offset(offsetX, offsetY)
                selectionPoints[2].offset(offsetX, offsetY)
            }
            // Side handles: each moves the two points of its side
            4 -> {
                selectionPoints[0].offset(0F, offsetY)
                selectionPoints[1].offset(0F, offsetY)
            }
            5 -> {
                selectionPoints[1].offset(offsetX, 0F)
                selectionPoints[2].offset(offsetX, 0F)
            }
            6 -> {
                selectionPoints[2].offset(0F, offsetY)
                selectionPoints[3].offset(0F, offsetY)
            }
            7 -> {
                selectionPoints[0].offset(offsetX, 0F)
                selectionPoints[3].offset(offsetX, 0F)
            }
        }
    }
}
