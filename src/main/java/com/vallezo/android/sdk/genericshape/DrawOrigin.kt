/*
 * Lists the four corners of a rectangle, from left-top clockwise to left-bottom.
 */
package com.vallezo.android.sdk.genericshape

enum class DrawOrigin {
    LEFT_TOP,
    RIGHT_TOP,
    RIGHT_BOTTOM,
    LEFT_BOTTOM,
}
