/*
 * Computes the two barb tips of an arrow head at upPoint, pointing along the stroke from
 * downPoint. It sizes the head from the stroke width and returns the barbs as x1, y1, x2, y2.
 */
package com.vallezo.android.sdk.genericshape.utils

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.geometry.data.GeometryConfigurations

object DirectionPointUtils {
    
    fun arrowLinePoint(downPoint: TouchPoint, upPoint: TouchPoint, strokeWidth: Float = 0f): FloatArray {
        val x1 = downPoint.x
        val y1 = downPoint.y
        val x2 = upPoint.x
        val y2 = upPoint.y
        
        // Head width is never below 14. A stroke width of zero or less keeps the default 14 by 20
        // head.
        val lineWidth = if (strokeWidth > 0) {
            MathUtils.atLeast(
                14.0,
                strokeWidth.toDouble() * GeometryConfigurations.minArrowWidthPercent
            )
        } else {
            14.0
        }
        // keeps the 14:20 width-to-length ratio of the default arrow head
        val lineLength = if (strokeWidth > 0) {
            1.4285714285714286 * lineWidth
        } else {
            20.0
        }
        
        // With the defaults, alpha = atan(0.7), about 35°, and arrowLen = √596, about 24.4, which
        // is the distance from the tip to each barb.
        val alpha = Math.atan(lineWidth / lineLength)
        val arrowLen = Math.sqrt(lineWidth * lineWidth + lineLength * lineLength)
        val dx = x2 - x1
        val dy = y2 - y1
        
        // Rotating the drag direction by +alpha and -alpha, then stepping back from the tip, puts
        // one barb on each side of the line.
        val point1 = rotateVector(dx, dy, alpha, arrowLen)
        val point2 = rotateVector(dx, dy, -alpha, arrowLen)
        
        return floatArrayOf(
            x2 - point1[0], y2 - point1[1],
            x2 - point2[0], y2 - point2[1]
        )
    }
    
    private fun rotateVector(px: Float, py: Float, angle: Double, arrowLen: Double): FloatArray {
        var nx = px * Math.cos(angle) - py * Math.sin(angle)
        var ny = px.toDouble() * Math.sin(angle) + py.toDouble() * Math.cos(angle)
        // Normalising makes the barb length equal arrowLen whatever the drag length. A zero-length
        // drag gives nxy = 0, which makes the coordinates NaN.
        val nxy = Math.sqrt(nx * nx + ny * ny)
        nx /= nxy
        ny /= nxy
        return floatArrayOf((nx * arrowLen).toFloat(), (ny * arrowLen).toFloat())
    }
}
