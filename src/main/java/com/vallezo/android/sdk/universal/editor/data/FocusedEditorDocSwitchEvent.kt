/*
 * Holds a document id and an editor id as one value that is compared by content.
 */
package com.vallezo.android.sdk.universal.editor.data

data class FocusedEditorDocSwitchEvent(val docId : String, val editorId : String)
