/*
 * Immutable value pairing a path with an index and a total count; equality compares all three.
 */
package com.vallezo.android.sdk.universal.editor.events.app

data class ImportPdfResultEvent (val path: String, val currentIndex: Int, val total: Int)
