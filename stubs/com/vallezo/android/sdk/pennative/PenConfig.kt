// Part of the stand-in for the native pen library (see NeoPenNative): the settings a native pen
// is created with, as the library reads them.
package com.vallezo.android.sdk.pennative

/**
 * The settings a native pen is created with (see NeoPenConfig.toNativeConfig): stroke colour and
 * width, how pressure, velocity and tilt change the width, the display scale the points come in,
 * and the brush stamp for brush and pencil pens.
 */
class PenConfig {
    var type: Int = 0
    var fastMode: Boolean = false
    var color: Int = 0
    var width: Float = 0f
    var minWidth: Float = 0f
    var rotateAngle: Int = 0
    var tiltEnabled: Boolean = false
    var tiltScale: Float = 0f
    var isDirectionEnabled: Boolean = false
    var maxTouchPressure: Float = 1f
    var dpi: Float = 0f
    var displayScaleX: Float = 1f
    var displayScaleY: Float = 1f
    var scalePrecision: Float = 1f
    var brushSpacing: Float = 0f
    var brushShape: Int = 0
    var brushRatio: Float = 0f
    var brushAngle: Float = 0f
    var pressureSensitivity: Float = 0f
    var velocitySensitivity: Float = 0f
    var velocityAmplifier: Float = 0f
    var velocityIgnoreThreshold: Float = 0f
    var velocityLowerBound: Float = 0f
    var velocityUpperBound: Float = 0f
    var smoothLevel: Float = 0f
    var startPointLimit: Float = 0f
    var startLengthLimit: Float = 0f
    var endVelocitySensitivity: Float = 0f
}
