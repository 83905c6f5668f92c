package com.vallezo.android.sdk.universal.editor.helper

import android.app.Application
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PolygonAnglePainterTest {

    private val vertex = TouchPoint(0f, 0f)
    private val sidesAtVertex = listOf(
        TouchPointPair(vertex, TouchPoint(100f, 0f)),
        TouchPointPair(TouchPoint(0f, 100f), vertex)
    )

    @Test
    fun sideFacingTheArcCountsItsPerpendicularDistance() {
        // The far side x = 100 faces the arc centre (10, 10) along its perpendicular.
        val far = TouchPointPair(TouchPoint(100f, 0f), TouchPoint(100f, 100f))
        assertEquals(90f, findMinSideDistance(TouchPoint(10f, 10f), vertex, sidesAtVertex + far), 0.01f)
    }

    @Test
    fun sideBesideTheArcCountsItsNearerEnd() {
        // The foot of the perpendicular from (10, 10) onto this side's line (y = 40) falls left of
        // the segment, so the distance to its end (50, 40) counts, not 30.
        val offside = TouchPointPair(TouchPoint(50f, 40f), TouchPoint(90f, 40f))
        assertEquals(50f, findMinSideDistance(TouchPoint(10f, 10f), vertex, sidesAtVertex + offside), 0.01f)
    }
}
