/*
 * Ranks two shape candidates by how closely each computed shape area matches the area enclosed by
 * the drawn stroke, so the closer match sorts first; it applies to Ellipse and the three listed
 * polygons.
 */
package com.vallezo.android.sdk.hwr.service.comparator

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.extension.area
import com.vallezo.android.sdk.geometry.extension.createPathFrom
import com.vallezo.android.sdk.geometry.utils.ShapeAreaUtils
import kotlin.math.abs

object AreaComparator : ShapeCandidateComparator {
    override val supportedShapes: List<String>
        get() = listOf(
                // curve
                "Ellipse",

                // segment
                "Triangle",
                "Pentagon",
                "Pentagram"
        )

    override fun compare(firstShape: String, nextShape: String,
                         firstShapeArgs: GeometryArgs,
                         nextShapeArgs: GeometryArgs,
                         originPoints: List<TouchPoint>): Int {
        val inputShapeArea = createPathFrom(originPoints).area()
        // Shape areas are truncated to Int before differencing, so fractional differences are
        // lost.
        val firstShapeArea = ShapeAreaUtils.getShapeArea(firstShape, firstShapeArgs).toInt()
        val nextShapeArea = ShapeAreaUtils.getShapeArea(nextShape, nextShapeArgs).toInt()

        val firstDelta = abs(firstShapeArea - inputShapeArea)
        val nextDelta = abs(nextShapeArea - inputShapeArea)

        // Negative when the first is closer: stroke 100, first 90, next 130 gives 10 - 30 = -20.
        return firstDelta - nextDelta
    }
}
