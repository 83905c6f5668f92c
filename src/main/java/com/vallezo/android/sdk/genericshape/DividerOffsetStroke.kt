/*
 * Lists where a divider's stroke offset may go: none, left/top or right/bottom.
 */
package com.vallezo.android.sdk.genericshape

enum class DividerOffsetStroke {
    NONE,
    LEFT_OR_TOP,
    RIGHT_OR_BOTTOM,
}
