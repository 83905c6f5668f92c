/*
 * Copies a path by adding it to an empty Path, and returns its bounds in a new RectF.
 */
package com.vallezo.android.sdk.base.extension

import android.graphics.Path
import android.graphics.RectF

fun Path.copy() = Path().apply {
    addPath(this@copy)
}

fun Path.computeBounds(exact: Boolean = true) = RectF().apply {
    computeBounds(this, exact)
}
