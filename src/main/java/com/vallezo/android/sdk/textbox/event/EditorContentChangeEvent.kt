/*
 * Event that carries an EditorContent; as a data class, its equality and hash follow that content.
 */
package com.vallezo.android.sdk.textbox.event

import com.vallezo.android.sdk.textbox.data.EditorContent

data class EditorContentChangeEvent(val editorContent: EditorContent) {
}
