/*
 * Gesture kinds stored on a handwriting conversion context, with an unknown fallback.
 */
package com.vallezo.android.sdk.universal.editor.bean

enum class HWRRecognizeGestureType {
    UNKNOWN_GESTURE,
    HOLD_GESTURE,
    PEN_UP_GESTURE,
    DOUBLE_GESTURE,
}
