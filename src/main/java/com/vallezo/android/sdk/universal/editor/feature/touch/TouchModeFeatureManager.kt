/*
 * Looks up the feature set for an editor touch mode through one shared instance held in the
 * companion. Stylus, finger and reading modes are registered at construction, and any other mode
 * falls back to the stylus features. getCurrentTouchModeFeature resolves the mode returned by
 * MMKVNote.getEditTouchMode() on every call, so a change there shows up on the next query.
 */
package com.vallezo.android.sdk.universal.editor.feature.touch

import com.vallezo.android.sdk.universal.editor.config.EditorTouchMode
import com.vallezo.android.sdk.universal.editor.extension.MMKVNote

class TouchModeFeatureManager {
    private val touchModeFeatureMap = mutableMapOf<EditorTouchMode, TouchModeFeature>()
    private val stylusFeature = StylusTouchModeFeature()

    init {
        touchModeFeatureMap[EditorTouchMode.STYLUS_SCRIBBLE] = stylusFeature
        touchModeFeatureMap[EditorTouchMode.FINGER_SCRIBBLE] = FingerTouchModeFeature()
        touchModeFeatureMap[EditorTouchMode.READING] = ReadingTouchModeFeature()
    }

    fun getTouchModeFeature(touchMode: EditorTouchMode): TouchModeFeature {
        return touchModeFeatureMap[touchMode] ?: stylusFeature
    }

    companion object {
        private val instance = TouchModeFeatureManager()

        fun getCurrentTouchModeFeature(): TouchModeFeature {
            return getTouchModeFeature(MMKVNote.getEditTouchMode())
        }

        fun isCurTouchModeSupportEdit(): Boolean = getCurrentTouchModeFeature().supportEdit()

        fun getTouchModeFeature(touchMode: EditorTouchMode): TouchModeFeature {
            return instance.getTouchModeFeature(touchMode)
        }
    }
}
