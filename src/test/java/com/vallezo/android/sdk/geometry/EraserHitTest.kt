package com.vallezo.android.sdk.geometry

import android.app.Application
import android.graphics.Path
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.extension.createHitTestPath
import com.vallezo.android.sdk.geometry.extension.splitByPath
import com.vallezo.android.sdk.geometry.utils.HitTestUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
// The eraser region is built from a path (Region.setPath), which only the native graphics do.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EraserHitTest {

    private fun line() = Path().apply { moveTo(0f, 50f); lineTo(100f, 50f) }

    @Test
    fun eraserOnALineCutsItInTwoAroundTheHit() {
        val result = line().splitByPath(TouchPoint(50f, 50f).createHitTestPath(5f))
        assertEquals(2, result.splitSegmentList.size)
        val (left, right) = result.splitSegmentList
        // The kept pieces keep the line's ends and stop short of the erased spot.
        assertEquals(0f, left.first().x, 0.5f)
        assertTrue(left.last().x < 50f)
        assertTrue(right.first().x > 50f)
        assertEquals(100f, right.last().x, 0.5f)
        assertEquals(1, result.removeSegmentList.size)
    }

    @Test
    fun eraserOffTheLineKeepsItWhole() {
        val result = line().splitByPath(TouchPoint(50f, 80f).createHitTestPath(5f))
        assertEquals(1, result.splitSegmentList.size)
        assertTrue(result.removeSegmentList.isEmpty())
    }

    @Test
    fun segmentHitTestCountsPointsWithinTheLimit() {
        assertTrue(HitTestUtils.hitTest(0f, 0f, 10f, 0f, 5f, 3f, 4f))
        assertFalse(HitTestUtils.hitTest(0f, 0f, 10f, 0f, 5f, 5f, 4f))
        // Past the end the distance is to the end point.
        assertFalse(HitTestUtils.hitTest(0f, 0f, 10f, 0f, 14f, 0f, 3f))
    }
}
