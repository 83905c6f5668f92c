/*
 * Keeps a bracket feature as three MultiPoint coordinates: the corner where the two arms meet, and
 * the tips of the two arms. The render path runs from the corner out to each tip and finishes each
 * arm with a short hook. getBoundingRect pads the shape by the same 10 units that the hooks use.
 * Selection exposes the three raw points in stored order, and updateBySelectionPoints writes them
 * back in that order.
 */
package com.vallezo.android.sdk.genericshape

import android.graphics.Path
import android.graphics.RectF

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.geometry.data.GeometryConfigurations
import com.vallezo.android.sdk.geometry.data.TouchPointPair

class Bracket(private val multiPoint: MultiPoint): Feature() {

    override var geometry: Geometry? = multiPoint

    init {
        properties.subType = "Bracket"
    }

    override fun updateBySelectionPoints(list: List<TouchPoint>) {
        multiPoint.coordinates = list.toFloatArray()
    }

    /**
     * toLeft is true when end.x is at or to the right of the corner. In that case the rectangle
     * spans from corner.x to end.x + 10, and otherwise from end.x - 10 to corner.x. Top and bottom
     * add 10 beyond end and topRight. Example: corner (0,50), end (20,0), topRight (20,100) give
     * left 0, top -10, right 30, bottom 110.
     */
    override fun getBoundingRect(): RectF {
            val rectF = RectF()
            val coordinates = multiPoint.coordinates ?: return rectF
            if (coordinates.size < 3) {
                return rectF
            }
            val corner = TouchPoint(coordinates[0][0], coordinates[0][1])
            val end = TouchPoint(coordinates[1][0], coordinates[1][1])
            val topRight = TouchPoint(coordinates[2][0], coordinates[2][1])
            val toLeft = end.x >= corner.x
            val left: Float = if (toLeft) {
                corner.x
            } else end.x - 10
            val top: Float = end.y - 10
            val right: Float = if (toLeft) {
                end.x + 10
            } else corner.x
            val bottom: Float = topRight.y + 10
            // Kotlin's indexed-set convention turns this into rectF.set(left, top, right, bottom).
            rectF[left, top, right] = bottom
            return rectF
        }

    override fun loadSelectionPoints(): List<TouchPoint> {
        val list: MutableList<TouchPoint> = ArrayList()
        val coordinates = multiPoint.coordinates ?: return list
        val corner = TouchPoint(coordinates[0][0], coordinates[0][1])
        val end = TouchPoint(coordinates[1][0], coordinates[1][1])
        val topRight = TouchPoint(coordinates[2][0], coordinates[2][1])
        list.add(corner)
        list.add(end)
        list.add(topRight)
        return list
    }

    override fun loadRenderPath(): Path {
        val path = Path()
        val coordinates = multiPoint.coordinates ?: return path
        if(coordinates.size < 3) return path
        val corner = TouchPoint(coordinates[0][0], coordinates[0][1])
        var end = TouchPoint(coordinates[1][0], coordinates[1][1])
        var topRight = TouchPoint(coordinates[2][0], coordinates[2][1])
        // Swaps so end is always the tip with the smaller y, and the first arm drawn is the upper
        // one.
        if (topRight.y < end.y) {
            val temp = end
            end = topRight
            topRight = temp
        }
        val expandWidth = 10
        val toLeft = end.x >= corner.x
        // Hooks bend 10 units outward on the side the arms point to. With end (20,0) to the right
        // of corner (0,50), endControlX is 30.
        val endControlX = if (toLeft) end.x + expandWidth else end.x - expandWidth
        val topRightControlX = if (toLeft) topRight.x + expandWidth else topRight.x - expandWidth
        // Scales the distance between the two tips by the configured percentage. MathUtils.atMost
        // with 20 then bounds the vertical offset of each arm's first segment from the corner.
        val totalInnerHeight = TouchPointPair(end, topRight).length() * GeometryConfigurations.curlyBracketMaxHeightPercent
        val minHalfBracketSide = 20f
        val centerHeight = MathUtils.atMost(minHalfBracketSide, totalInnerHeight)

        path.moveTo(corner.x, corner.y)
        // The arm first leaves the corner diagonally to end.x, offset upward by centerHeight, then
        // runs straight to the tip.
        path.lineTo(end.x, corner.y - centerHeight)
        path.lineTo(end.x, end.y)
        // Ends the upper arm with a curve that reaches 10 units outward and 10 units up from the
        // tip.
        path.cubicTo(end.x, end.y, end.x, end.y - 8, endControlX, end.y - expandWidth)
        // Returns to the corner to draw the lower arm as the mirror image of the upper one.
        path.moveTo(corner.x, corner.y)
        path.lineTo(topRight.x, corner.y + centerHeight)
        path.lineTo(topRight.x, topRight.y)
        path.cubicTo(
            topRight.x,
            topRight.y,
            topRight.x,
            topRight.y + 8,
            topRightControlX,
            topRight.y + expandWidth
        )
        return path
    }
}
