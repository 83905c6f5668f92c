/*
 * Feature whose geometry is the given multi-point, tagged with subtype "Image" when constructed;
 * drawing it on a canvas does nothing.
 */
package com.vallezo.android.sdk.genericshape

import android.graphics.Canvas
import android.graphics.Matrix

class Image(multiPoint: MultiPoint) : Feature() {
    override var geometry: Geometry? = multiPoint

    init {
        properties.subType = "Image"
    }

    override fun draw(canvas: Canvas, matrix: Matrix?) {
    }
}
