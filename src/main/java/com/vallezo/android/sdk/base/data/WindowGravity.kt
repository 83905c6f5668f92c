/*
 * Integer constants that name the positions where a window is placed.
 */
package com.vallezo.android.sdk.base.data

object WindowGravity {
    const val NONE = 0
    const val RIGHT_BOTTOM = 51
    const val TOP_RIGHT = 51
    const val CENTER_ABOVE = 81
    const val CENTER_BOTTOM = 49
}
