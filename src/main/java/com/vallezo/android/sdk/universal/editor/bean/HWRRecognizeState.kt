/*
 * Stages of a handwriting recognition pass, kept as volatile context state.
 */
package com.vallezo.android.sdk.universal.editor.bean

enum class HWRRecognizeState {
    IDLE,
    RECOGNIZING,
    CONVERTING,
    SUCCESS,
    IGNORED
}
