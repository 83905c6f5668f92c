/*
 * Describes one outline point with a type code from the constants below, its coordinates and a
 * contour-closing flag.
 */
package com.vallezo.android.sdk.neohwr.fontmgr

class GlyphPoint (var type: Int, var x: Float, var y: Float, var close: Boolean) {
    companion object {
        const val POINT_TYPE_MOVE: Int = 0
        const val POINT_TYPE_LINE: Int = 1
        const val POINT_TYPE_BEZIER: Int = 2
    }
}
