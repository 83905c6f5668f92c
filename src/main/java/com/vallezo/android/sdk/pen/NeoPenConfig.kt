/*
 * Holds mutable, serializable pen settings with defaults. The chainable with* setters each return
 * the same instance, and toNativeConfig copies the settings into a new native PenConfig. The
 * companion maps a display scale to a precision step. brushShapes and alphaFactor are not copied
 * by toNativeConfig, so they stay on this side only.
 */
package com.vallezo.android.sdk.pen

import android.graphics.Bitmap
import android.graphics.Color
import com.vallezo.android.sdk.pennative.PenConfig
import java.io.Serializable

class NeoPenConfig : Serializable {
    var color: Int = Color.BLACK
    /**
     * Read by NeoFountainPen to choose point results over path results, and also passed to the
     * native config.
     */
    var fastMode: Boolean = false
    var width: Float = 3f
    var type: Int = 0
    var tiltEnabled: Boolean = false
    var rotateAngle: Int = 0
    var directionEnabled: Boolean = false
    var tiltScale: Float = 0f
    var maxTouchPressure: Float = 1f
    var dpi: Float = 320f
    var displayScaleX: Float = 1f
    var displayScaleY: Float = 1f
    var scalePrecision: Float = 1f
    var pressureSensitivity: Float = 0f
    var velocitySensitivity: Float = 0f
    var velocityAmplifier: Float = 0f
    var velocityIgnoreThreshold: Float = 0f
    var velocityLowerBound: Float = 0f
    var velocityUpperBound: Float = 0f
    var brushSpacing: Float = 0.25f
    var brushShape: Int = NEOPEN_BRUSH_SHAPE_CIRCLE
    var brushShapes: List<Bitmap>? = null
    /**
     * These initial values match what resetBrushRatioAndAngle restores.
     */
    var brushRatio: Float = 5f
    var brushAngle: Float = 0f
    var startPointLimit: Float = 0f
    var startLengthLimit: Float = 0f
    var endVelocitySensitivity: Float = 0f
    var smoothLevel: Float = 0.2f
    var minWidth: Float = 0f
    var alphaFactor: Float = 1f

    companion object {
        /**
         * Pen type codes for type; they are passed to the native layer as plain ints and are not
         * checked here.
         */
        const val NEOPEN_PEN_TYPE_BRUSH = 1
        const val NEOPEN_PEN_TYPE_FOUNTAIN = 2
        const val NEOPEN_PEN_TYPE_MARKER = 3
        const val NEOPEN_PEN_TYPE_CHARCOAL = 4
        const val NEOPEN_PEN_TYPE_CHARCOAL_V2 = 5
        const val NEOPEN_PEN_TYPE_FOUNTAIN_V2 = 6
        const val NEOPEN_PEN_TYPE_PENCIL = 7
        const val NEOPEN_PEN_TYPE_BALLPOINT = 8
        const val NEOPEN_PEN_TYPE_SQUARE = 9
        const val NEOPEN_PEN_TYPE_BRUSH_SIGN = 10

        /**
         * Codes for brushShape, which defaults to the circle shape.
         */
        const val NEOPEN_BRUSH_SHAPE_CIRCLE = 0
        const val NEOPEN_BRUSH_SHAPE_ELLIPSE = 1
        const val NEOPEN_BRUSH_SHAPE_RECTANGLE = 2

        /**
         * Pairs the precision step for this scale with the scale itself.
         */
        fun getPenPrecision(displayScale: Float): PenPrecision {
            return PenPrecision(getPrecision(displayScale), displayScale)
        }

        /**
         * Steps by thresholds: a scale below 1.5 gives 1, from 1.5 up to below 7 gives 4, and 7 or
         * more gives 8, so 2.0 maps to 4 and 7.0 maps to 8.
         */
        fun getPrecision(displayScale: Float): Float {
            if (displayScale < 1.5f) return 1f
            if (displayScale < 7f) return 4f
            return 8f
        }
    }

    /**
     * Each with* setter changes this instance and returns it, so calls can chain, and any holder
     * of the same config sees the change.
     */
    fun withColor(color: Int): NeoPenConfig {
        this.color = color
        return this
    }

    fun withWidth(width: Float): NeoPenConfig {
        this.width = width
        return this
    }

    fun withType(type: Int): NeoPenConfig {
        this.type = type
        return this
    }

    fun withMaxTouchPressure(maxTouchPressure: Float): NeoPenConfig {
        this.maxTouchPressure = maxTouchPressure
        return this
    }

    fun withDpi(dpi: Float): NeoPenConfig {
        this.dpi = dpi
        return this
    }

    fun withDisplayScaleX(displayScaleX: Float): NeoPenConfig {
        this.displayScaleX = displayScaleX
        return this
    }

    fun withDisplayScaleY(displayScaleY: Float): NeoPenConfig {
        this.displayScaleY = displayScaleY
        return this
    }

    fun withRotateAngle(rotateAngle: Int): NeoPenConfig {
        this.rotateAngle = rotateAngle
        return this
    }

    fun withTiltScale(tiltScale: Float): NeoPenConfig {
        this.tiltScale = tiltScale
        return this
    }

    fun withTiltEnabled(tiltEnabled: Boolean): NeoPenConfig {
        this.tiltEnabled = tiltEnabled
        return this
    }

    fun withBrushSpacing(brushSpacing: Float): NeoPenConfig {
        this.brushSpacing = brushSpacing
        return this
    }

    /**
     * Restores brushRatio and brushAngle to their initial field values, 5 and 0.
     */
    fun resetBrushRatioAndAngle() {
        brushRatio = 5f
        brushAngle = 0f
    }

    /**
     * Builds a fresh PenConfig on each call, so later changes to this object do not reach a config
     * that was already built.
     */
    fun toNativeConfig(): PenConfig {
        val config = PenConfig()
        config.type = type
        config.fastMode = fastMode
        config.color = color
        config.width = width
        config.minWidth = minWidth
        config.rotateAngle = rotateAngle
        config.tiltEnabled = tiltEnabled
        config.tiltScale = tiltScale
        config.isDirectionEnabled = directionEnabled
        config.maxTouchPressure = maxTouchPressure
        config.dpi = dpi
        config.displayScaleX = displayScaleX
        config.displayScaleY = displayScaleY
        config.scalePrecision = scalePrecision
        config.brushSpacing = brushSpacing
        config.brushShape = brushShape
        config.brushRatio = brushRatio
        config.brushAngle = brushAngle
        config.pressureSensitivity = pressureSensitivity
        config.velocitySensitivity = velocitySensitivity
        config.velocityAmplifier = velocityAmplifier
        config.velocityIgnoreThreshold = velocityIgnoreThreshold
        config.velocityLowerBound = velocityLowerBound
        config.velocityUpperBound = velocityUpperBound
        config.smoothLevel = smoothLevel
        config.startPointLimit = startPointLimit
        config.startLengthLimit = startLengthLimit
        config.endVelocitySensitivity = endVelocitySensitivity
        return config
    }
}
