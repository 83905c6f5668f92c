/*
 * Checks the drag handler on a 10 by 10 square centred at (5, 5), always dragging the corner (10,
 * 10). Only the part of the drag along the centre-to-corner axis is expected to count, scaling
 * every point about the centre. A sideways drag changes nothing, and a drag through the centre
 * gives a negative scale that mirrors the square.
 */
package com.vallezo.android.sdk.universal.editor.handler.drag

import android.app.Application
import com.vallezo.android.sdk.base.data.TouchPoint
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CenterSymmetricalDragHandlerTest {

    /**
     * A fresh list is built per test because onDrag changes the points in place.
     */
    private fun square() = mutableListOf(
        TouchPoint(0f, 0f), TouchPoint(10f, 0f), TouchPoint(10f, 10f), TouchPoint(0f, 10f)
    )

    /**
     * Compares the x and y of each pair within 0.01 to absorb float rounding.
     */
    private fun assertPoints(expected: List<Pair<Float, Float>>, actual: List<TouchPoint>) {
        expected.zip(actual).forEach { (e, a) ->
            assertEquals(e.first, a.x, 0.01f)
            assertEquals(e.second, a.y, 0.01f)
        }
    }

    @Test
    fun dragAlongTheCornerAxisScalesAboutTheCenter() {
        val points = square()
        // The corner moves from 7.07 to 14.14 away from the center (5, 5): twice the size.
        CenterSymmetricalDragHandler().onDrag(points, TouchPoint(10f, 10f), TouchPoint(15f, 15f))
        assertPoints(listOf(-5f to -5f, 15f to -5f, 15f to 15f, -5f to 15f), points)
    }

    @Test
    fun sidewaysPartOfTheDragIsIgnored() {
        val points = square()
        // (15, 5) lies on the perpendicular through the corner: nothing along the axis changes.
        CenterSymmetricalDragHandler().onDrag(points, TouchPoint(10f, 10f), TouchPoint(15f, 5f))
        assertPoints(listOf(0f to 0f, 10f to 0f, 10f to 10f, 0f to 10f), points)
    }

    @Test
    fun dragPastTheCenterMirrorsTheSelection() {
        val points = square()
        // Dragging to (0, 0) projects to -7.07 on the axis, a scale of -1, so each point p goes to
        // 10 - p: for example, (0, 0) becomes (10, 10).
        CenterSymmetricalDragHandler().onDrag(points, TouchPoint(10f, 10f), TouchPoint(0f, 0f))
        assertPoints(listOf(10f to 10f, 0f to 10f, 0f to 0f, 10f to 0f), points)
    }
}
