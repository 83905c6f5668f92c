/*
 * Enumerates three touch modes, each with a matching check. The companion holds a mutable default
 * that starts as STYLUS_SCRIBBLE and that AppConfig.initBooxReader switches to READING.
 */
package com.vallezo.android.sdk.universal.editor.config

enum class EditorTouchMode {
    STYLUS_SCRIBBLE,
    FINGER_SCRIBBLE,
    READING;

    val isFingerMode : Boolean
        get() = this == EditorTouchMode.FINGER_SCRIBBLE

    val isReadingMode : Boolean
        get() = this == EditorTouchMode.READING

    val isStylusMode : Boolean
        get() = this == EditorTouchMode.STYLUS_SCRIBBLE

    companion object {
        var DEFAULT_TOUCH_MODE = STYLUS_SCRIBBLE
        const val SWITCH_MODE_SEPARATE = "_to_"
    }
}
