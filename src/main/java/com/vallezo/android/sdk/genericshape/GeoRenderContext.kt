/*
 * Merges an optional shape matrix and render matrix into one transform for drawing on the held
 * canvas.
 */
package com.vallezo.android.sdk.genericshape

import android.graphics.Canvas
import android.graphics.Matrix

class GeoRenderContext(val canvas: Canvas) {
    var shapeMatrix: Matrix? = null
    var renderMatrix: Matrix? = null
    val matrix: Matrix @JvmName("matrixProperty") get() = getMatrix()

    /**
     * Returns a new matrix on each call, applying the shape transform first and then the render
     * transform; it is the identity when both are null.
     */
    fun getMatrix(): Matrix = Matrix().apply {
            shapeMatrix?.let { postConcat(it) }
            renderMatrix?.let { postConcat(it) }
        }
}
