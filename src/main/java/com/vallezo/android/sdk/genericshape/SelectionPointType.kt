package com.vallezo.android.sdk.genericshape

/**
 * What dragging a selection handle of the shape does: SCALE resizes the shape about the opposite
 * side, DRAG moves that one point (line ends, polygon vertices).
 */
enum class SelectionPointType {
    SCALE,
    DRAG
}
