/*
 * Feeds one four-point stroke through the down, move and up calls of two pens and checks the paths
 * they return. The marker gives one centre-line path at pen up; the fountain pen gives an outline
 * from each call, whose union spans the stroke.
 */
package com.vallezo.android.sdk.pen

import android.app.Application
import android.graphics.RectF
import com.vallezo.android.sdk.base.data.TouchPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NeoPenPathTest {

    private val stroke = listOf(TouchPoint(10f, 10f, 1f), TouchPoint(40f, 20f, 1f), TouchPoint(80f, 60f, 1f), TouchPoint(120f, 60f, 1f))

    /**
     * The cast fails the test if a pen returns anything other than a PenPathResult.
     */
    private fun bounds(result: PenResult?): RectF = RectF().also { (result as PenPathResult).path.computeBounds(it, true) }

    @Test
    fun markerPenTurnsTheWholeStrokeIntoOnePathThroughItsEnds() {
        val pen = NeoMarkerPen()
        pen.onPenDown(stroke[0], true)
        // subList(1, 3) passes points 1 and 2 in a single move.
        pen.onPenMove(stroke.subList(1, 3), null, true)
        val (real, prediction) = pen.onPenUp(stroke[3], true)
        // The marker's result is the centre line of every point so far, from the first to the last.
        assertEquals(4, real!!.getPointsCount())
        assertEquals(RectF(10f, 10f, 120f, 60f), bounds(real))
        assertNull(prediction)
    }

    @Test
    fun fountainPenInkCoversEachPointByHalfThePenWidth() {
        val config = NeoFountainPen.defaultPenConfig().withWidth(6f)
        // create may return null; !! fails the test then.
        val pen = NeoFountainPen.create(config)!!
        val results = listOf(pen.onPenDown(stroke[0], true), pen.onPenMove(stroke.subList(1, 3), null, true), pen.onPenUp(stroke[3], true))
        val union = RectF()
        results.forEach { union.union(bounds(it.first)) }
        // Full pressure draws the whole width, so the outline reaches 3 px beyond the points.
        assertEquals(7f, union.left, 0.01f)
        assertEquals(123f, union.right, 0.01f)
        assertEquals(63f, union.bottom, 0.01f)
        assertTrue(results.all { (it.first as PenPathResult).isOutline })
        // The pen is destroyed only after all results have been read.
        pen.destroy()
    }
}
