/*
 * Reshapes a trapezoid from eight handles. Indices 0 to 3 are vertices: the dragged vertex moves
 * freely, and its partner on the same horizontal side (0 with 1, 2 with 3) follows in Y only.
 * Indices 4 to 7 are side handles, each moving two points along one axis. Vertex drags are first
 * checked with GeometryUtils.willXSideChangeAfterOffset. The left and right side drags are undone
 * when isHypotSidesCrossed reports crossing afterward.
 */
package com.vallezo.android.sdk.universal.editor.handler.drag

import com.vallezo.android.sdk.base.data.DelegatedValueProvider
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

class IrregularTrapezoidDragHandler : ShapeDragHandler {
    override fun onDrag(
        selectionPoints: MutableList<TouchPoint>,
        startPoint: TouchPoint,
        stopPoint: TouchPoint
    ) {
        // The handle is picked by its position in the list, so the list order decides the
        // behaviour; a start point not in the list gives -1 and nothing moves.
        val pointIndex = selectionPoints.indexOf(startPoint)
        val offsetX = stopPoint.x - startPoint.x
        val offsetY = stopPoint.y - startPoint.y
        when (pointIndex) {
            // Dragging a vertex: the other vertex of the same horizontal side follows vertically,
            // unless the dragged vertex would cross to the other side in X
            0 -> {
                // If the check reports a change, the whole drag is dropped for this event,
                // including its Y part, so neither point moves.
                if (!GeometryUtils.willXSideChangeAfterOffset(
                        selectionPoints[1],
                        selectionPoints[0],
                        offsetX
                    )
                ) {
                    // Example: a drag of (4, -6) on point 0 moves it by (4, -6) and point 1 by (0,
                    // -6), so both change Y by the same amount.
                    selectionPoints[0].offset(offsetX, offsetY)
                    selectionPoints[1].offset(0F, offsetY)
                }
            }
            1 -> {
                if (!GeometryUtils.willXSideChangeAfterOffset(
                        selectionPoints[0],
                        selectionPoints[1],
                        offsetX
                    )
                ) {
                    selectionPoints[1].offset(offsetX, offsetY)
                    selectionPoints[0].offset(0F, offsetY)
                }
            }
            2 -> {
                if (!GeometryUtils.willXSideChangeAfterOffset(
                        selectionPoints[3],
                        selectionPoints[2],
                        offsetX
                    )
                ) {
                    selectionPoints[2].offset(offsetX, offsetY)
                    selectionPoints[3].offset(0F, offsetY)
                }
            }
            3 -> {
                if (!GeometryUtils.willXSideChangeAfterOffset(
                        selectionPoints[2],
                        selectionPoints[3],
                        offsetX
                    )
                ) {
                    selectionPoints[3].offset(offsetX, offsetY)
                    selectionPoints[2].offset(0F, offsetY)
                }
            }

            // When at topSide of IrregularTrapezoid
            4 -> {
                selectionPoints[0].offset(0F, offsetY)
                selectionPoints[1].offset(0F, offsetY)
            }
            // When at hypotSide of IrregularTrapezoid
            5 -> {
                selectionPoints[1].offset(offsetX, 0F)
                selectionPoints[2].offset(offsetX, 0F)
                // The check runs after the move; if the sides now cross, the same offset is
                // subtracted, so points 1 and 2 end where they started.
                if (selectionPoints.isHypotSidesCrossed) {
                    // reverse direction
                    selectionPoints[1].offset(-offsetX, 0F)
                    selectionPoints[2].offset(-offsetX, 0F)
                }
            }
            // When at bottomSide of IrregularTrapezoid
            6 -> {
                selectionPoints[2].offset(0F, offsetY)
                selectionPoints[3].offset(0F, offsetY)
            }
            // When at hypotSide of IrregularTrapezoid
            7 -> {
                selectionPoints[0].offset(offsetX, 0F)
                selectionPoints[3].offset(offsetX, 0F)
                // Same rule as handle 5, applied to the left pair, points 0 and 3.
                if (selectionPoints.isHypotSidesCrossed) {
                    // reverse direction
                    selectionPoints[0].offset(-offsetX, 0F)
                    selectionPoints[3].offset(-offsetX, 0F)
                }
            }
        }
    }

    /**
     * Element 4 is the X reference, so the list needs at least five points. case1 holds when
     * points 0 and 3 lie on opposite sides of it in X, case2 the same for points 1 and 2, and
     * case3 when a right vertex is left of its partner. Example: x4 = 100, x0 = 90 and x3 = 110
     * give -10 and 10, so case1 is true.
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
