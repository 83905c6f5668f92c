/*
 * A serializable holder mapping string keys to layout rectangles, with data-class equality and
 * hashing over that map.
 */
package com.vallezo.android.sdk.genericshape

import android.graphics.RectF

import java.io.Serializable

data class GeoLayoutParent(val layoutMap: Map<String, RectF>): Serializable {
}
