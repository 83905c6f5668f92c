/*
 * Holds a tilt on/off flag and a scale, off and 3.0 by default, and compares instances field by
 * field.
 */
package com.vallezo.android.sdk.replicator.note.data.shape

data class TiltConfig(
    var tiltEnabled: Boolean = false,

    var tiltScale: Float = 3.0F
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // exact class match, subclasses are never equal
        if (javaClass != other?.javaClass) return false

        other as TiltConfig

        if (tiltEnabled != other.tiltEnabled) return false
        // Float != follows IEEE rules, so a NaN scale never equals another instance.
        if (tiltScale != other.tiltScale) return false

        return true
    }
}
