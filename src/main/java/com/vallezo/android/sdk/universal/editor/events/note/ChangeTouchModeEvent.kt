/*
 * Records a touch-mode switch as its old and new modes, with checks for reading mode and for an
 * actual change.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.universal.editor.config.EditorTouchMode

data class ChangeTouchModeEvent(val oldTouchMode: EditorTouchMode, val newTouchMode: EditorTouchMode) {
    /**
     * True when entering, leaving or staying in reading mode.
     */
    fun hasReadingMode(): Boolean {
        return oldTouchMode.isReadingMode || newTouchMode.isReadingMode
    }

    fun isModeChanged(): Boolean {
        return oldTouchMode != newTouchMode
    }
}
