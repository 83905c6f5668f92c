package com.vallezo.android.sdk.universal.editor.handler.drag

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.geometry.data.TouchPointPair

class RightTrapezoidDragHandler : ShapeDragHandler {
    // Mirrors point 1 across the x of point 0 when the slanted side crossed over.
    fun reflectPoint1(points: MutableList<TouchPoint>) {
        if (!isHypotOnSameSide(points)) {
            points[1].x = 2 * points[0].x - points[1].x
        }
    }

    // Mirrors point 2 across the x of point 3 when the slanted side crossed over.
    fun reflectPoint2(points: MutableList<TouchPoint>) {
        if (!isHypotOnSameSide(points)) {
            points[2].x = 2 * points[3].x - points[2].x
        }
    }

    // True when points 1 and 2 lie on the same side of the line through points 0 and 3.
    fun isHypotOnSameSide(points: MutableList<TouchPoint>): Boolean {
        val hypotLine = TouchPointPair(points[0], points[3])
        val d1 = hypotLine.signedDistance(points[1])
        val d2 = hypotLine.signedDistance(points[2])
        return MathUtils.sameSignWith(d1, d2)
    }

    /**
     * Points 0 to 3 are corners. Indices 4 to 7 move two points together along one axis.
     */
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
                // Point 3 follows only horizontally and point 1 only vertically, so their existing
                // x and y offsets from point 0 are kept.
                selectionPoints[0].offset(dx, dy)
                selectionPoints[3].offset(dx, 0f)
                selectionPoints[1].offset(0f, dy)
                // Runs after all moves are done, because the side test reads the updated
                // positions.
                reflectPoint2(selectionPoints)
            }
            1 -> {
                selectionPoints[1].offset(dx, dy)
                selectionPoints[0].offset(0f, dy)
                reflectPoint2(selectionPoints)
            }
            2 -> {
                selectionPoints[2].offset(dx, dy)
                selectionPoints[3].offset(0f, dy)
                reflectPoint1(selectionPoints)
            }
            3 -> {
                selectionPoints[3].offset(dx, dy)
                selectionPoints[0].offset(dx, 0f)
                selectionPoints[2].offset(0f, dy)
                reflectPoint1(selectionPoints)
            }
            // Unlike 5 and 7, vertical moves of 4 and 6 have no flip check.
            4 -> {
                selectionPoints[0].offset(0f, dy)
                selectionPoints[1].offset(0f, dy)
            }
            5 -> {
                selectionPoints[1].offset(dx, 0f)
                selectionPoints[2].offset(dx, 0f)
                // Undo the move if it would flip the slanted side.
                if (!isHypotOnSameSide(selectionPoints)) {
                    selectionPoints[1].offset(-dx, 0f)
                    selectionPoints[2].offset(-dx, 0f)
                }
            }
            6 -> {
                selectionPoints[2].offset(0f, dy)
                selectionPoints[3].offset(0f, dy)
            }
            7 -> {
                selectionPoints[0].offset(dx, 0f)
                selectionPoints[3].offset(dx, 0f)
                // Undo the move if it would flip the slanted side.
                if (!isHypotOnSameSide(selectionPoints)) {
                    selectionPoints[0].offset(-dx, 0f)
                    selectionPoints[3].offset(-dx, 0f)
                }
            }
        }
    }
}
