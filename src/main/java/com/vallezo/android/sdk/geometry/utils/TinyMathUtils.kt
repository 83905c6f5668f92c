/*
 * Shared numeric constants, plus a test that treats a null or identity Matrix as empty.
 */
package com.vallezo.android.sdk.geometry.utils

import android.graphics.Matrix

object TinyMathUtils {
    const val FLOAT_ONE = 1f
    const val INT_ONE = 1

    @JvmField
    val identityMatrix: Matrix = Matrix()

    fun isEmptyMatrix(matrix: Matrix?): Boolean {
        return matrix == null || matrix == identityMatrix
    }
}
