/*
 * Holds the integer location codes read by the MultiWindowType predicates, plus float spacing
 * values for multi-window layouts.
 */
package com.vallezo.android.sdk.device.bean

object ScreenConst {

    /**
     * -1 means no location; 0 to 3 are the left, right, top and bottom sides.
     */
    const val MULTI_WINDOW_LOCATION_NONE = -1

    const val MULTI_WINDOW_LOCATION_LEFT = 0

    const val MULTI_WINDOW_LOCATION_RIGHT = 1

    const val MULTI_WINDOW_LOCATION_TOP = 2

    const val MULTI_WINDOW_LOCATION_BOTTOM = 3

    // Window spacing
    const val MULTI_WINDOW_WIDTH_HEIGHT_INTERVAL = 20f
    // Top spacing of multiple windows
    const val MULTI_WINDOW_TOP_PADDING_DIMEN_DEFAULT = 4f
    const val MULTI_WINDOW_TOP_PADDING_DIMEN_LARGE = 20f
}
