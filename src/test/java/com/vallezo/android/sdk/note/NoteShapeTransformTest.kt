/*
 * Drives a trapezoid and a selection rectangle through their touch and matrix calls and checks the
 * resulting geometry: outline hits before and after a move, a clamped move, handle detection and
 * scaling.
 */
package com.vallezo.android.sdk.note

import android.app.Application
import android.graphics.Matrix
import android.graphics.RectF
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.note.common.data.selection.SelectionRect
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformAction
import com.vallezo.android.sdk.note.common.shape.graphical.TrapezoidShape
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NoteShapeTransformTest {

    @Test
    fun aMovedTrapezoidIsHitOnItsNewOutlineOnly() {
        val shape = TrapezoidShape()
        shape.onDown(TouchPoint(100f, 100f), TouchPoint(100f, 100f))
        shape.onUp(TouchPoint(140f, 180f), TouchPoint(140f, 180f))
        // The bottom edge runs from (60,180) to (140,180); the middle of the shape is no outline.
        assertTrue(shape.hitTest(100f, 180f, 2f))
        // (100, 140) lies inside the shape, 40 above the bottom edge, far beyond the tolerance of
        // 2.
        assertFalse(shape.hitTest(100f, 140f, 2f))
        // Shifting 50 to the right moves the bottom edge to run from (110,180) to (190,180).
        shape.postConcat(Matrix().apply { postTranslate(50f, 0f) })
        assertTrue(shape.hitTest(150f, 180f, 2f))
        // The old hit point is now 10 left of the edge's end, so it misses.
        assertFalse(shape.hitTest(100f, 180f, 2f))
    }

    @Test
    fun aSelectionMovesOnlyAsFarAsItsLimitAndKnowsItsHandles() {
        val selection = SelectionRect(RectF(0f, 0f, 100f, 50f), Matrix())
        selection.limitRect = RectF(0f, 0f, 200f, 200f)
        // Moving by 150 would put the right edge at 250, past the limit's 200, so x is cut to 100
        // while y's 10 passes.
        val moved = selection.onTranslate(150f, 10f)
        assertEquals(100f to 10f, moved.x to moved.y)
        assertEquals(RectF(100f, 10f, 200f, 60f), selection.boundRect)
        // (100, 10) is the top-left corner of the moved rect (100,10,200,60), a scale handle.
        assertEquals(ShapeTransformAction.ScaleXY, selection.V3TouchPointHitTest(emptyList(), TouchPoint(100f, 10f)))
        // (150, 35) is its centre, so a touch there moves the selection.
        assertEquals(ShapeTransformAction.Translate, selection.V3TouchPointHitTest(emptyList(), TouchPoint(150f, 35f)))
        // (150, -30) lies 40 above the middle of the top edge, where rotation is picked.
        assertEquals(ShapeTransformAction.Rotation, selection.V3TouchPointHitTest(emptyList(), TouchPoint(150f, -30f)))
    }

    @Test
    fun aSelectionRefusesToShrinkBelowItsMinimumSize() {
        val selection = SelectionRect(RectF(0f, 0f, 100f, 50f), Matrix())
        // A 0.1 scale would leave 10 by 5, so the call returns false and the rect stays as it was.
        assertFalse(selection.onScale(0.1f, 0.1f))
        assertEquals(RectF(0f, 0f, 100f, 50f), selection.boundRect)
        assertTrue(selection.onScale(-2f, 1f))
        // A negative factor keeps the right edge where it was.
        assertEquals(RectF(-100f, 0f, 100f, 50f), selection.boundRect)
    }
}
