/*
 * Serializable holder of five float velocity defaults, each zero until a caller assigns it.
 */
package com.vallezo.android.sdk.bean

import java.io.Serializable

class DefaultPenParams : Serializable {
    var defaultVelocityAmplifier = 0f
    var defaultVelocityLowerBound = 0f
    var defaultVelocityUpperBound = 0f
    var defaultVelocitySensitivity = 0f
    var defaultVelocityIgnoreThreshold = 0f
}
