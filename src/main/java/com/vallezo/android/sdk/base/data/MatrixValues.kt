/*
 * Wraps an optional float array; isEmpty is true for null and for zero length.
 */
package com.vallezo.android.sdk.base.data

class MatrixValues(val values: FloatArray? = null) {
    fun isEmpty(): Boolean {
        return values == null || values.isEmpty()
    }
}
