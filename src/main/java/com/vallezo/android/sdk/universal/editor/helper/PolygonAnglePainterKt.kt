/*
 * Supplies the default blue stroke and fill paints used by the angle painter, and measures how far
 * an arc centre is from the polygon sides that do not meet at the vertex.
 */
package com.vallezo.android.sdk.universal.editor.helper

import android.graphics.Color
import android.graphics.Paint

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryConfigurations
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils.distanceTo

import kotlin.math.min

fun createStrokePaint(): Paint {
    return Paint().apply {
        color = Color.BLUE
        style = Paint.Style.STROKE
        strokeWidth = GeometryConfigurations.angleDefaultStrokeWidth
    }
}

fun createTextPaint(): Paint {
    return Paint().apply {
        color = Color.BLUE
        style = Paint.Style.FILL
        textSize = GeometryConfigurations.angleDefaultTextSize
    }
}

/**
 * Returns Float.MAX_VALUE when there are two or fewer sides, and also when every side touches
 * angleCenter. A return of 0 makes the painter skip the vertex for any positive stroke width.
 */
fun findMinSideDistance(strokedCenter: TouchPoint, angleCenter: TouchPoint, sides: List<TouchPointPair>): Float {
    if (sides.size <= 2) return Float.MAX_VALUE
    return sides.minOf { side ->
        when {
            // Sides that meet at the vertex are ignored.
            side.containsEndPoint(angleCenter) -> {
                Float.MAX_VALUE
            }
            // When isCrossPointOnVector is false, the nearer endpoint of the side is used.
            side.isCrossPointOnVector(strokedCenter).not() -> {
                min(strokedCenter.distanceTo(side.p1), strokedCenter.distanceTo(side.p2))
            }
            // A side that separates the vertex from the arc centre counts as distance zero.
            side.isSameSide(angleCenter, strokedCenter).not() -> {
                0f
            }
            else -> {
                side.distance(strokedCenter)
            }
        }
    }
}
