/*
 * Immutable ink sample: a point's position and the stroke width there.
 */
package com.vallezo.android.sdk.pen

class PenPointInk {

    val x: Float
    val y: Float
    val size: Float

    constructor(x: Float, y: Float, size: Float) {
        this.x = x
        this.y = y
        this.size = size
    }

}
