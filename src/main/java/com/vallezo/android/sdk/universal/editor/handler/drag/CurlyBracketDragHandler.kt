/*
 * Reshapes a three-point curly bracket by the handle being dragged. Point 0 moves freely in X, but
 * its Y offset is clamped relative to points 1 and 2. Dragging point 1 or 2 moves both of those
 * points by the same X and by opposite Y.
 */
package com.vallezo.android.sdk.universal.editor.handler.drag

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.geometry.data.GeometryConfigurations
import kotlin.math.abs
import com.vallezo.android.sdk.base.lite.utils.MathUtils as LiteMathUtils

class CurlyBracketDragHandler : ShapeDragHandler {
    override fun onDrag(
        selectionPoints: MutableList<TouchPoint>,
        startPoint: TouchPoint,
        stopPoint: TouchPoint
    ) {
        // With fewer than three points the fixed indexes below would fail, so the drag is ignored.
        if (selectionPoints.size < 3) {
            return
        }
        // indexOf gives -1 for a start point that is not in the list, and then no branch runs.
        val pointIndex = selectionPoints.indexOf(startPoint)

        val offsetX = stopPoint.x - startPoint.x
        val offsetY = stopPoint.y - startPoint.y

        val leftPoint = selectionPoints[0]
        val middlePoint = selectionPoints[1]
        val rightPoint = selectionPoints[2]

        when (pointIndex) {
            //CurlyBracketLeft
            0 -> {
                val topBorder = middlePoint.y - leftPoint.y
                val bottomBorder = rightPoint.y - leftPoint.y
                val lengthLeftToRight = abs(rightPoint.y - middlePoint.y)
                // The margin is 10 plus MathUtils.atMost of 20 and a share, from
                // GeometryConfigurations, of the vertical span between points 1 and 2.
                val verticalRadius = MathUtils.atMost(
                    20F,
                    lengthLeftToRight * GeometryConfigurations.curlyBracketMaxHeightPercent
                ) + 10
                val realOffsetY = LiteMathUtils.limitIn(
                    offsetY,
                    topBorder,
                    bottomBorder,
                    verticalRadius,
                    verticalRadius
                )
                selectionPoints[0].offset(offsetX, realOffsetY)
            }
            //CurlyBracketMiddle
            1 -> {
                // Example: a drag of (5, 8) moves point 1 by (5, 8) and point 2 by (5, -8).
                selectionPoints[1].offset(offsetX, offsetY)
                selectionPoints[2].offset(offsetX, -offsetY)
            }
            //CurlyBracketRight
            2 -> {
                selectionPoints[2].offset(offsetX, offsetY)
                selectionPoints[1].offset(offsetX, -offsetY)
            }
        }
    }
}
