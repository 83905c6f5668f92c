package com.vallezo.android.sdk.universal.editor.events.app

/**
 * Carries noteName with currentIndex and total, both zero when the caller omits them.
 */
data class UserNoteListImportingEvent(
    val noteName: String,
    val currentIndex: Int = 0,
    val total: Int = 0
)
