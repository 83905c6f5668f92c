/*
 * Mutable pair of floats, built either at zero or from two given values.
 */
package com.vallezo.android.sdk.hwr.data.bean

class HWRPoint {

    var x: Float = 0f
    var y: Float = 0f

    constructor(x: Float, y: Float) {
        this.x = x
        this.y = y
    }

    constructor()
}
