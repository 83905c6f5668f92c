/*
 * Robolectric tests for touch points. Two points, one with tilt values, are written to bytes and
 * read back with each field intact. They take BYTE_SIZE bytes each and bound a rectangle. Angle
 * and distance from a centre point are also checked.
 */
package com.vallezo.android.sdk.base.data

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TouchPointListTest {

    @Test
    fun pointsSurviveTheByteFormatAndBoundTheirRect() {
        val list = TouchPointList(listOf(
            TouchPoint(10f, 20f, 0.5f, 1f, 100L),
            TouchPoint(-5f, 40f, 0.8f, 2f, 116L).apply { tiltX = 3; tiltY = -4 }
        ))

        val bytes = TouchPointList.pointsToByteArray(list.points)
        val read = TouchPointList.pointsFromByteArray(bytes)

        assertEquals(2, read.size())
        assertEquals(-5f, read.get(1).x, 0f)
        assertEquals(0.8f, read.get(1).pressure, 0f)
        assertEquals(-4, read.get(1).tiltY)
        assertEquals(116L, read.get(1).timestamp)
        // Two points take exactly twice the size of one; there is no header.
        assertEquals(TouchPoint.BYTE_SIZE * 2, TouchPoint.computePointByteSize(read.points))

        val rect = read.boundingRect
        // The bounding rect spans the extremes: left is the smallest x (-5) and bottom the largest
        // y (40).
        assertEquals(-5f, rect.left, 0f)
        assertEquals(40f, rect.bottom, 0f)
    }

    @Test
    fun angleAroundCenterIsInDegrees() {
        val center = TouchPoint(0f, 0f)
        // Screen y grows downward, so (0, 10) lies at +90 degrees.
        assertEquals(90f, TouchPoint.getPointAngle(TouchPoint(0f, 10f), center), 0.001f)
        // This is the 3-4-5 triangle: a point at (3, 4) lies 5 from the origin.
        assertEquals(5f, TouchPoint.distance(TouchPoint(3f, 4f), center), 0.0001f)
    }
}
