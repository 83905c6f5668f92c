package com.vallezo.android.sdk.hwr.data.constant

/**
 * Lists recognition states: idle, recognizing, converting, success and ignored.
 */
enum class HWRRecognizeState {
    IDLE,
    RECOGNIZING,
    CONVERTING,
    SUCCESS,
    IGNORED
}
