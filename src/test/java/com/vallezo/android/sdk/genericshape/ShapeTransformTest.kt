/*
 * Checks that scaling a rectangle moves both its selection handles and its drawn outline.
 */
package com.vallezo.android.sdk.genericshape

import android.app.Application
import android.graphics.RectF
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShapeTransformTest {

    @Test
    fun scalingARectangleMovesItsHandlesAndItsOutline() {
        // Corners (10, 10) and (30, 20): a 20 by 10 rectangle.
        val rectangle = Rectangle(MultiPoint().apply { coordinates = arrayOf(floatArrayOf(10f, 10f), floatArrayOf(30f, 20f)) })
        // Scaling by 2 in x and 3 in y moves the corners to (20, 30) and (60, 60).
        rectangle.scaleSelectionPoints(2f, 3f)
        // Four handles, starting top-left and going clockwise.
        assertEquals(listOf(20f to 30f, 60f to 30f, 60f to 60f, 20f to 60f), rectangle.loadSelectionPoints().map { it.x to it.y })
        // The path bounds must match the scaled handles, so the outline is rebuilt too.
        val bounds = RectF().also { rectangle.loadRenderPath().computeBounds(it, true) }
        assertEquals(RectF(20f, 30f, 60f, 60f), bounds)
    }
}
