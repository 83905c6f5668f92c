/*
 * Fits a circle to an outline: the center is the mean point, the radius is the mean distance to
 * it, and the bounds follow from the radius.
 */
package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

object CircleArgsExtractor : IGeometryArgsExtractor {
    /**
     * Width and height both become 2r, for example r=15 gives 30 by 30, and then updateCorners is
     * called.
     */
    fun setBoundsFromRadius(args: GeometryArgs) {
        val diameterX = 2 * args.r
        val diameterY = 2 * args.r
        args.width = diameterX
        args.height = diameterY
        args.updateCorners()
    }

    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        // average center
        val avgX = outline.map { it.x }.average().toFloat()
        val avgY = outline.map { it.y }.average().toFloat()
        val centerPoint = TouchPoint(avgX, avgY)
        // average radius
        val radius = GeometryUtils.averageDistance(centerPoint, outline)
        return GeometryArgs().also {
            it.cx = avgX
            it.cy = avgY
            it.r = radius
            it.rx = radius
            it.ry = radius
            setBoundsFromRadius(it)
        }
    }
}
