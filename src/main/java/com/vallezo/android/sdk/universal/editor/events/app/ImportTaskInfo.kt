/*
 * Immutable record of a document path, a file name and an ImportDocumentState, compared by value.
 */
package com.vallezo.android.sdk.universal.editor.events.app

data class ImportTaskInfo(val docPath: String, val originalFileName: String, val state: ImportDocumentState)
