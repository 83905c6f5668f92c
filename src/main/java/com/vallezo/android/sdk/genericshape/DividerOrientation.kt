/*
 * Lists the two orientations a divider can take: horizontal or vertical.
 */
package com.vallezo.android.sdk.genericshape

enum class DividerOrientation {
    HORIZONTAL,
    VERTICAL,
}
