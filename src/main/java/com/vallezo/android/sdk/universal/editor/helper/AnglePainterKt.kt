/*
 * Draws the right-angle mark at a vertex as two segments forming the inner sides of a small square
 * set between the angle's two arms.
 */
@file:JvmName("AnglePainterKt")

package com.vallezo.android.sdk.universal.editor.helper

import android.graphics.Canvas
import android.graphics.Paint

import com.vallezo.android.sdk.geometry.data.AnglePoints
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

import kotlin.math.sin

fun drawRightAngle(canvas: Canvas, angle: AnglePoints, radius: Float, paint: Paint) {
    // The side length is radius·sin(45°), so with perpendicular arms the square's far corner lies
    // exactly radius from the center; radius 20 gives sides of about 14.14.
    val quarterRadius = radius * sin(Math.PI / 4)
    val prevPair = TouchPointPair(angle.center, angle.previous)
    val nextPair = TouchPointPair(angle.center, angle.next)
    val p1 = GeometryUtils.findPointByDistance(angle.center, quarterRadius, prevPair.direction())
    val p2 = GeometryUtils.findPointByDistance(angle.center, quarterRadius, nextPair.direction())
    // p3 is the corner opposite the vertex, reached from p1 along the next arm's direction.
    val p3 = GeometryUtils.findPointByDistance(p1, quarterRadius, nextPair.direction())
    canvas.drawLine(p3.x, p3.y, p1.x, p1.y, paint)
    canvas.drawLine(p3.x, p3.y, p2.x, p2.y, paint)
}
