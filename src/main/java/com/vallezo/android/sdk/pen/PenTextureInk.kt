/*
 * Immutable texture sample: a bitmap and the position of its top-left corner.
 */
package com.vallezo.android.sdk.pen

import android.graphics.Bitmap

class PenTextureInk {

    val x: Float
    val y: Float
    val bitmap: Bitmap

    constructor(x: Float, y: Float, bitmap: Bitmap) {
        this.x = x
        this.y = y
        this.bitmap = bitmap
    }

}
