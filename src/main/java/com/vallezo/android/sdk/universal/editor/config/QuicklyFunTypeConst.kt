/*
 * Holds integer codes for quick actions that a stylus or touch gesture can trigger, and string
 * keys for the settings that bind each gesture or stylus input to one of those codes.
 */
package com.vallezo.android.sdk.universal.editor.config

object QuicklyFunTypeConst {
    /**
     * The only negative code; the other action codes run from 0 to 9 with no gaps.
     */
    const val STYLUS_FUN_CLOSE = -1
    const val STYLUS_FUN_SWITCH_ERASER = 0;
    const val STYLUS_FUN_SWITCH_PEN_BRUSH = 1;
    const val STYLUS_FUN_SWITCH_TAPE_PEN = 2;
    const val STYLUS_FUN_SWITCH_LAST_TOOL = 3;
    const val STYLUS_FUN_SWITCH_COLOR = 4;
    const val STYLUS_FUN_SWITCH_LASSO = 5;
    const val STYLUS_FUN_SCREEN_SHOT = 6;
    const val STYLUS_FUN_UN_DO = 7;
    const val STYLUS_FUN_RE_DO = 8;
    const val STYLUS_FUN_PAPER_ADAPTIVE = 9;

    /**
     * These seven keys are strings, separate from the integer codes above: three name finger
     * gestures and four name stylus inputs.
     */
    const val SETTINGS_GESTURE_TWO_FINGER_CLICK = "settings_gesture_two_finger_click"
    const val SETTINGS_GESTURE_THREE_FINGER_CLICK = "settings_gesture_three_finger_click"
    const val SETTINGS_GESTURE_DOUBLE_CLICK = "settings_gesture_double_click"
    const val SETTINGS_STYLUS_PRIMARY_CLICK = "settings_stylus_primary_click"
    const val SETTINGS_STYLUS_SECONDARY_CLICK = "settings_stylus_secondary_click"
    const val SETTINGS_STYLUS_LONG_PRESS = "settings_stylus_long_press"
    const val SETTINGS_STYLUS_DOUBLE_CLICK = "settings_stylus_double_click"

}
