/*
 * Fixed bounds and defaults for each bitmap filter setting. Every default equals its range
 * minimum, so isApplied returns false for a default value.
 */
package com.vallezo.android.sdk.reader.db.model

import org.apache.commons.lang3.Range

object ReaderBitmapFilterArguments {

    private const val NO_GAMMA = 100
    private const val MAX_GAMMA = 200
    /**
     * Gamma runs from 100 to 200 with a default of 100, so 150 is applied and 100 is not.
     */
    val textGamma: ReaderBitmapFilterArgsConfig = ReaderBitmapFilterArgsConfig(Range.between(NO_GAMMA, MAX_GAMMA), NO_GAMMA)
    val imageGamma: ReaderBitmapFilterArgsConfig = ReaderBitmapFilterArgsConfig(Range.between(NO_GAMMA, MAX_GAMMA), NO_GAMMA)

    private const val NO_EMBOLDEN = 0
    private const val MAX_EMBOLDEN = 5
    /**
     * Embolden level runs from 0 to 5, so any level from 1 to 5 is applied.
     */
    val emboldenLevel: ReaderBitmapFilterArgsConfig = ReaderBitmapFilterArgsConfig(Range.between(NO_EMBOLDEN, MAX_EMBOLDEN), NO_EMBOLDEN)

    private const val NO_SHARP = 0
    private const val MAX_SHARP = 100
    val sharpness: ReaderBitmapFilterArgsConfig = ReaderBitmapFilterArgsConfig(Range.between(NO_SHARP, MAX_SHARP), NO_SHARP)

    private const val NO_MONO = 0
    private const val MAX_MONO = 175
    /**
     * Image mono level runs from 0 to 175, so any positive value counts as applied.
     */
    val imageMonoLevel: ReaderBitmapFilterArgsConfig = ReaderBitmapFilterArgsConfig(Range.between(NO_MONO, MAX_MONO), NO_MONO)
    private const val MIN_LIGHT_THRESHOLD = 80
    private const val MAX_LIGHT_THRESHOLD = 255

}
