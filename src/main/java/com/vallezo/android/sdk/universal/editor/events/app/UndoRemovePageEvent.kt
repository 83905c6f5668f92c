package com.vallezo.android.sdk.universal.editor.events.app

/**
 * Data class carrying a list of page id strings; an empty list is accepted.
 */
data class UndoRemovePageEvent(
    val pageIdList: List<String>
)
