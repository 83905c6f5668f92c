/*
 * Carries a text style together with editor style info for refreshing the text input menu, and
 * both are required.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTextStyle
import com.vallezo.android.sdk.textbox.data.EditorStyleInfo

data class UpdateTextInputMenuEvent(
        val textStyle: ShapeTextStyle,
        val styleInfo: EditorStyleInfo
)
