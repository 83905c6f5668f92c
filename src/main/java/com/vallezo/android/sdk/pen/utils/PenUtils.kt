package com.vallezo.android.sdk.pen.utils

import com.vallezo.android.sdk.bean.DefaultPenParams

/**
 * How much stroke speed thins the pens that follow it (fountain pen and the stroke args that
 * carry the values): sensitivity scales the effect, the amplifier scales the speed, speeds under
 * the ignore threshold change nothing, and the result stays between the two bounds. The global
 * config may replace these defaults once at start (initDefaultPenParams).
 */
object PenUtils {

    @JvmField
    var DEFAULT_VELOCITY_SENSITIVITY = 0.3f

    @JvmField
    var DEFAULT_VELOCITY_AMPLIFIER = 1.0f

    @JvmField
    var DEFAULT_VELOCITY_IGNORE_THRESHOLD = 0.1f

    @JvmField
    var DEFAULT_VELOCITY_LOWER_BOUND = 0.2f

    @JvmField
    var DEFAULT_VELOCITY_UPPER_BOUND = 1.0f

    /**
     * Takes each value the loaded params set; a value left at 0 (not in the config) keeps the
     * default.
     */
    fun initDefaultPenParams(params: DefaultPenParams) {
        if (params.defaultVelocitySensitivity > 0f) DEFAULT_VELOCITY_SENSITIVITY = params.defaultVelocitySensitivity
        if (params.defaultVelocityAmplifier > 0f) DEFAULT_VELOCITY_AMPLIFIER = params.defaultVelocityAmplifier
        if (params.defaultVelocityIgnoreThreshold > 0f) DEFAULT_VELOCITY_IGNORE_THRESHOLD = params.defaultVelocityIgnoreThreshold
        if (params.defaultVelocityLowerBound > 0f) DEFAULT_VELOCITY_LOWER_BOUND = params.defaultVelocityLowerBound
        if (params.defaultVelocityUpperBound > 0f) DEFAULT_VELOCITY_UPPER_BOUND = params.defaultVelocityUpperBound
    }
}
