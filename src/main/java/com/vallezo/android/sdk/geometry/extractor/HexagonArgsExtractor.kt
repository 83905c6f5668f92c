/*
 * Fits a regular hexagon to an outline. The center is the mean of all outline coordinates, the
 * radius is GeometryUtils.averageDistance from that center, and the direction toward the first
 * outline point fixes the start angle.
 */
package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

object HexagonArgsExtractor : IGeometryArgsExtractor {

    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        val angle = (Math.PI / 3).toFloat()

        // An empty outline makes average() NaN, and outline.first() then throws, so at least one
        // point is required.
        val centerX = (outline.map(TouchPoint::x).average()).toFloat()
        val centerY = (outline.map(TouchPoint::y).average()).toFloat()
        val center = TouchPoint(centerX, centerY)
        val average = GeometryUtils.averageDistance(center, outline)

        val direction = TouchPointPair(center, outline.first()).direction()
        val array = ArrayList<TouchPoint>()
        (0..5).forEach {
            array.add(GeometryUtils.findPointByDistance(center, average, direction + it * angle))
        }

        return GeometryArgs().apply {
            cx = center.x
            cy = center.y
            r = average
            startAngle = direction
            points = array
            this.extras = arrayListOf(center, *array.toTypedArray()).toList()
        }
    }
}
