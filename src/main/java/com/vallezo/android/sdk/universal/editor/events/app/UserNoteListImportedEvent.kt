package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.replicator.note.bean.CopyNoteListArgs

/**
 * Data class wrapping one CopyNoteListArgs, with equality delegated to that value.
 */
data class UserNoteListImportedEvent(
    val copyNoteListArgs: CopyNoteListArgs
)
