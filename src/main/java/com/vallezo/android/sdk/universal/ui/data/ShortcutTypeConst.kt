/*
 * Integer codes identifying shortcut types. They run from 1 to 18 with no gaps or repeats, so each
 * value maps to exactly one shortcut.
 */
package com.vallezo.android.sdk.universal.ui.data

object ShortcutTypeConst {
    /**
     * Codes are compared as plain Ints, so 19 is the next unused value.
     */
    const val SHORTCUT_TYPE_CAMERA = 1
    const val SHORTCUT_TYPE_SCREEN_SHOT = 2
    const val SHORTCUT_TYPE_AUDIO = 3
    const val SHORTCUT_TYPE_AUDIO_SET = 4
    const val SHORTCUT_TYPE_READING_MODE = 5
    const val SHORTCUT_TYPE_WRITING_MODE = 6
    const val SHORTCUT_TYPE_LAYER = 7
    const val SHORTCUT_TYPE_ADD_PAGE = 8
    const val SHORTCUT_TYPE_DOC_OVERVIEW = 9
    const val SHORTCUT_TYPE_OTHER_SETTINGS = 10
    const val SHORTCUT_TYPE_PAGE_WHITESPACE_ADJUSTMENT = 11
    const val SHORTCUT_TYPE_DOC_OVERVIEW_FULL = 12
    const val SHORTCUT_TYPE_EXPORT_DOC = 13
    const val SHORTCUT_TYPE_COUNTER = 14
    const val SHORTCUT_TYPE_ENCRYPTION = 15
    const val SHORTCUT_TYPE_NOTE_OVERVIEW = 16
    const val SHORTCUT_TYPE_NOTE_MODE = 17
    const val SHORTCUT_TYPE_FULL_SCREEN = 18
}
