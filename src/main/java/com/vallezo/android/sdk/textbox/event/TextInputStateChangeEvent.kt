package com.vallezo.android.sdk.textbox.event

import com.vallezo.android.sdk.textbox.data.EditorState

/**
 * edit text input state has changed
 */
class TextInputStateChangeEvent(val state: EditorState) {
}
