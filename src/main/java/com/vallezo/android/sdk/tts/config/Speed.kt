/*
 * Defines the allowed speech speed range and the preset choices, and clamps any speed into 0.5 to
 * 3.
 */
package com.vallezo.android.sdk.tts.config

import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

object Speed {

    private val speedValues =
        arrayListOf(0.5f, 0.75f, 1f, 1.1f, 1.2f, 1.3f, 1.4f, 1.5f, 1.75f, 2f, 2.5f, 3f)
    const val MIN_SPEED = 0.5f
    const val MAX_SPEED = 3f
    const val DEFAULT_SPEED = 1f

    fun getSpeedList(): List<Float> {
        return speedValues
    }

    /**
     * Clamps without snapping to a preset: 0.2 gives 0.5, 4.0 gives 3.0, and 1.05 stays 1.05.
     */
    fun getSpeed(speed: Float): Float {
        return speed.coerceAtLeast(MIN_SPEED).coerceAtMost(MAX_SPEED)
    }
}
