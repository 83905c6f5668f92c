/*
 * Checks MathUtils.inRange with bounds given high first, and clamp.
 */
package com.vallezo.android.sdk.base.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MathUtilsTest {

    @Test
    fun inRangeTakesBoundsInEitherOrderWhenAsked() {
        // GuideLine passes a segment's ends in whatever order they come.
        assertTrue(MathUtils.inRange(5f, 10f, 0f, false, false, true))
        // A value equal to the bound 10 counts as inside by default.
        assertTrue(MathUtils.inRange(10f, 10f, 0f, false, false, true))
        // Setting the first flag puts that same value outside.
        assertFalse(MathUtils.inRange(10f, 10f, 0f, true, false, true))
        // With the last flag false, bounds given as 10 then 0 are not swapped, so 5 fails.
        assertFalse(MathUtils.inRange(5f, 10f, 0f, false, false, false))
        assertEquals(3L, MathUtils.clamp(7L, 0L, 3L))
    }
}
