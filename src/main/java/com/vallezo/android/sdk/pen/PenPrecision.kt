package com.vallezo.android.sdk.pen

/**
 * Pen precision, made of
 * 1. An absolute physical precision of the pen
 * 2. A relative scaling precision
 */
data class PenPrecision(val precision: Float, var precisionScale: Float) {

    val optimizedScale: Float
    get() = if (precision <= 1.0) {
        precisionScale * 1.5f
    } else {
        precisionScale
    }

    fun isValid(penPrecision: PenPrecision) : Boolean {
        // The other's scale may be at most three times this one's.
        return precision >= penPrecision.precision && penPrecision.precisionScale / precisionScale <= 3f
    }

    companion object {
        fun minPenPrecision(): PenPrecision {
            return PenPrecision(1.0f, 1 / 100f)
        }
    }
}
