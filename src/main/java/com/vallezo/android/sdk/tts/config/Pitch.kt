/*
 * Defines the allowed pitch range and the preset pitch choices, and clamps any pitch into 0.25 to
 * 2.5.
 */
package com.vallezo.android.sdk.tts.config

import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

object Pitch {

    private val pitchValues = arrayListOf(
        0.25f, 0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f, 2f, 2.25f, 2.5f
    )
    const val MIN_PITCH = 0.25f
    const val MAX_PITCH = 2.5f
    const val DEFAULT_PITCH = 1f

    fun getPitchList(): List<Float> {
        return pitchValues
    }

    /**
     * Clamps without snapping to a preset: 0.1 gives 0.25, 3.0 gives 2.5, and 1.3 stays 1.3.
     */
    fun getPitch(pitch: Float): Float {
        return pitch.coerceAtLeast(MIN_PITCH).coerceAtMost(MAX_PITCH)
    }
}
