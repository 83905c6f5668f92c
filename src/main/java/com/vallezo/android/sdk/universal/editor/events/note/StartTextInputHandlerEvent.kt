/*
 * Event holding the text, an insertion point and two flags for starting text input.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.base.data.TouchPoint

/**
 * userProvider and editForAll come after inputText and have no defaults, so a caller that skips
 * inputText must name them.
 */
class StartTextInputHandlerEvent(
    val inputText: String = "",
    val userProvider: Boolean,
    val insertPoint: TouchPoint? = null,
    val editForAll: Boolean
)
