/*
 * Index constants for a bracket's three control points, plus their count.
 */
package com.vallezo.android.sdk.genericshape

object ControlPointIndex {
    const val BRACKET_CENTER = 0
    const val BRACKET_TOP = 1
    const val BRACKET_BOTTOM = 2

    const val BRACKET_POINT_SIZE = 3
}
