/*
 * Reshapes an isosceles trapezoid so it stays mirrored. Dragging a vertex moves it and applies the
 * negated X offset to its partner on the same horizontal side, with both getting the same Y
 * offset. Side handles 4 to 7 each move two points along one axis. All drags except the top and
 * bottom side handles are undone if isHypotSidesCrossed reports crossing afterward.
 */
package com.vallezo.android.sdk.universal.editor.handler.drag

import com.vallezo.android.sdk.base.data.DelegatedValueProvider
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.utils.MathUtils

class IsoscelesTrapezoidDragHandler : ShapeDragHandler {
    override fun onDrag(
        selectionPoints: MutableList<TouchPoint>,
        startPoint: TouchPoint,
        stopPoint: TouchPoint
    ) {
        // Handles are picked by their position in the list; a start point not in the list gives -1
        // and runs no branch.
        val pointIndex = selectionPoints.indexOf(startPoint)
        val distance = stopPoint.x - startPoint.x
        val distanceY = stopPoint.y - startPoint.y
        when (pointIndex) {
            //支持拖动两端点放大或者缩小
            0 -> {
                selectionPoints[0].offset(distance, distanceY)
                // Example: a drag of (-5, 3) on point 0 moves it by (-5, 3) and point 1 by (5, 3),
                // so the side widens by 10 about its own middle and shifts 3 in Y.
                selectionPoints[1].offset(-distance, distanceY)
                // Undoing subtracts exactly what was added, so both points return to where they
                // were before this event.
                if (selectionPoints.isHypotSidesCrossed) {
                    // reverse direction
                    selectionPoints[0].offset(-distance, -distanceY)
                    selectionPoints[1].offset(distance, -distanceY)
                }
            }
            1 -> {
                selectionPoints[1].offset(distance, distanceY)
                selectionPoints[0].offset(-distance, distanceY)
                if (selectionPoints.isHypotSidesCrossed) {
                    // reverse direction
                    selectionPoints[1].offset(-distance, -distanceY)
                    selectionPoints[0].offset(distance, -distanceY)
                }
            }

            2 -> {
                selectionPoints[2].offset(distance, distanceY)
                selectionPoints[3].offset(-distance, distanceY)
                if (selectionPoints.isHypotSidesCrossed) {
                    // reverse direction
                    selectionPoints[2].offset(-distance, -distanceY)
                    selectionPoints[3].offset(distance, -distanceY)
                }
            }
            3 -> {
                selectionPoints[3].offset(distance, distanceY)
                selectionPoints[2].offset(-distance, distanceY)
                if (selectionPoints.isHypotSidesCrossed) {
                    // reverse direction
                    selectionPoints[3].offset(-distance, -distanceY)
                    selectionPoints[2].offset(distance, -distanceY)
                }
            }

            // Side handles: each moves the two points of its side
            4 -> {
                // The top and bottom side handles move only in Y, so no crossing check is made for
                // them.
                selectionPoints[0].offset(0F, distanceY)
                selectionPoints[1].offset(0F, distanceY)
            }
            5 -> {
                selectionPoints[1].offset(distance, 0F)
                selectionPoints[2].offset(distance, 0F)
                if (selectionPoints.isHypotSidesCrossed) {
                    // reverse direction
                    selectionPoints[1].offset(-distance, 0F)
                    selectionPoints[2].offset(-distance, 0F)
                }
            }
            6 -> {
                selectionPoints[2].offset(0F, distanceY)
                selectionPoints[3].offset(0F, distanceY)
            }
            7 -> {
                selectionPoints[0].offset(distance, 0F)
                selectionPoints[3].offset(distance, 0F)
                if (selectionPoints.isHypotSidesCrossed) {
                    // reverse direction
                    selectionPoints[0].offset(-distance, 0F)
                    selectionPoints[3].offset(-distance, 0F)
                }
            }
        }
    }

    /**
     * Uses the same test as IrregularTrapezoidDragHandler. Crossing is reported when points 0 and
     * 3 straddle element 4 in X, when points 1 and 2 straddle it, or when a right vertex lies left
     * of its partner. Element 4 must exist.
     */
    val List<TouchPoint>.isHypotSidesCrossed: Boolean by DelegatedValueProvider<List<TouchPoint>, Boolean> {
        val leftHypotXValue1 = this[0].x - this[4].x // x0-x4
        val leftHypotXValue2 = this[3].x - this[4].x // x3-x4
        val case1 = !MathUtils.sameSignWith(leftHypotXValue1, leftHypotXValue2) // 异号则表示交叉

        val rightHypotXValue1 = this[1].x - this[4].x // x1-x4
        val rightHypotXValue2 = this[2].x - this[4].x // x2-x4
        val case2 = !MathUtils.sameSignWith(rightHypotXValue1, rightHypotXValue2) // 异号则表示交叉

        val case3 = this[1].x < this[0].x || this[2].x < this[3].x // x1<x0 || x2<x3

        case1 || case2 || case3
    }
}
