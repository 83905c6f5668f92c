/*
 * Holds the parameters recorded when data is written into a shape: display scale, maximum
 * pressure, tilt, pen attributes, pressure and velocity tuning, alpha, dpi, smoothing, direction
 * and brush shape. Every property is a mutable constructor default, so callers can build an
 * instance and adjust fields later. Copies are made with clone. The two scale helpers read
 * displayScale and treat zero as no scaling.
 */
package com.vallezo.android.sdk.replicator.note.data.shape

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.pen.utils.PenUtils
import com.vallezo.android.sdk.replicator.note.data.constant.NoteConstant
import com.vallezo.android.sdk.replicator.note.data.pen.PenAttrs
import org.apache.commons.lang3.math.NumberUtils

/**
 * 向shape里面写入数据时记录的各项参数。
 */
data class ShapeCreateArgs(var displayScale: Float = NumberUtils.FLOAT_ONE,
                           var maxPressure:Float = NoteConstant.MAX_TOUCH_PRESSURE,
                           var tiltConfig: TiltConfig? = null,
                           var penAttrs: PenAttrs? = null,
                           var pressureSensitivity: Float = 0.375f,
                           var velocitySensitivity: Float = PenUtils.DEFAULT_VELOCITY_SENSITIVITY,
                           var velocityAmplifier: Float = 0F,
                           var velocityIgnoreThreshold: Float = 0F,
                           var velocityLowerBound: Float = 0F,
                           var velocityUpperBound: Float = 0F,
                           var alphaFactor: Float = 1F,
                           var dpi: Float = 320F,
                           var smoothLevel:Float = 0.2f,
                           var directionEnabled:Boolean = true,
                           var brushShape:Int = 1,
): Cloneable {
    /**
     * Object.clone makes a shallow copy, so the clone and the original share the same tiltConfig
     * and penAttrs objects.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): ShapeCreateArgs {
        return super.clone() as ShapeCreateArgs
    }

    // The velocity amplifier, ignore threshold and bounds are not part of equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The runtime class must match exactly; a null other gives a null javaClass and so returns
        // false.
        if (ShapeCreateArgs::class.java != other?.javaClass) return false
        other as ShapeCreateArgs
        // The Float fields use Kotlin's primitive comparison, so NaN never equals NaN and -0.0
        // equals 0.0.
        return displayScale == other.displayScale &&
                maxPressure == other.maxPressure &&
                tiltConfig == other.tiltConfig &&
                penAttrs == other.penAttrs &&
                pressureSensitivity == other.pressureSensitivity &&
                velocitySensitivity == other.velocitySensitivity &&
                alphaFactor == other.alphaFactor &&
                dpi == other.dpi &&
                smoothLevel == other.smoothLevel &&
                directionEnabled == other.directionEnabled &&
                brushShape == other.brushShape
    }

    /**
     * Marked so fastjson2 neither writes nor reads it as a property.
     */
    @JSONField(serialize = false, deserialize = false)
    fun  getCreateScaleValue(value: Float): Float {
        // Turns a display-space value into creation space, e.g. displayScale 2 and value 10 give
        // 5; a zero scale returns the value unchanged instead of dividing by zero.
        return if (displayScale == 0F) value else value / displayScale
    }

    /**
     * Kept out of JSON by fastjson2, and reading it can change state.
     */
    @get:JSONField(serialize = false, deserialize = false)
    val revisedDisplayScale: Float
        get() {
            if (displayScale.compareTo(0F) == 0) {
                // The getter writes 1 back into displayScale, so after one read a zero scale stays
                // 1 for all later reads and for equals.
                displayScale = NumberUtils.FLOAT_ONE
            }
            return displayScale
        }

}
