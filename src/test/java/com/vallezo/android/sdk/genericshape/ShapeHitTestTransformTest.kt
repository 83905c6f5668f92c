package com.vallezo.android.sdk.genericshape

import android.app.Application
import android.graphics.RectF
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.genericshape.erase.EraseBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShapeHitTestTransformTest {

    private fun line() = LineString().apply { coordinates = arrayOf(floatArrayOf(0f, 50f), floatArrayOf(100f, 50f)) }

    private fun erase(x: Float, y: Float) = EraseBean().setErasePoints(listOf(TouchPoint(x, y))).setEraseRadius(5f)

    @Test
    fun eraserThatHitsALineCutsItInTwoAroundTheHit() {
        val pieces = line().split(erase(50f, 50f)).splitShapes!!.map { (it as LineString).loadSelectionPoints() }
        assertEquals(2, pieces.size)
        // The pieces keep the line's own ends and stop short of the erased spot.
        assertEquals(0f, pieces[0].first().x, 0.5f)
        assertTrue(pieces[0].last().x < 50f)
        assertTrue(pieces[1].first().x > 50f)
        assertEquals(100f, pieces[1].last().x, 0.5f)
    }

    @Test
    fun eraserThatMissesLeavesTheLineWhole() {
        val result = line().split(erase(50f, 80f))
        assertFalse(result.isShapeErased)
        assertEquals(1, result.splitShapes!!.size)
    }

    @Test
    fun scalingARectangleMovesItsHandlesAndItsOutline() {
        val rectangle = Rectangle(MultiPoint().apply { coordinates = arrayOf(floatArrayOf(10f, 10f), floatArrayOf(30f, 20f)) })
        rectangle.scaleSelectionPoints(2f, 3f)
        assertEquals(listOf(20f to 30f, 60f to 30f, 60f to 60f, 20f to 60f), rectangle.loadSelectionPoints().map { it.x to it.y })
        val bounds = RectF().also { rectangle.loadRenderPath().computeBounds(it, true) }
        assertEquals(RectF(20f, 30f, 60f, 60f), bounds)
    }
}
