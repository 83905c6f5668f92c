/*
 * Value-compared message that holds only the identifier string of one document.
 */
package com.vallezo.android.sdk.universal.editor.events.app

data class NoteOverviewStartActivateDocumentEvent(
    val docId: String
)
