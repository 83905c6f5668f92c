// Part of the stand-in for the native pen library (see NeoPenNative): the ink it gives back.
package com.vallezo.android.sdk.pennative

import android.graphics.Bitmap

/**
 * Ink a native pen gives back for one batch of touch points. How points is packed depends on the
 * result it feeds: x, y, size triples for point and brush results; x, y pairs of outline polygons
 * for path results, with sizes holding the number of points of each polygon; x, y pairs of
 * top-left corners for texture results, one bitmap each.
 */
class PenInk @JvmOverloads constructor(
    val points: FloatArray,
    val sizes: IntArray = IntArray(0),
    val bitmaps: List<Bitmap> = emptyList(),
)
