/*
 * Bundles an editor bundle, a sync note model and tab data into one value-compared message; all
 * three are required and cannot be reassigned.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.replicator.note.db.model.NoteTabData
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.universal.editor.EditorBundle

data class NoteTabDataChangedEvent(
    val editorBundle: EditorBundle,
    val syncNoteModel: SyncNoteModel,
    val noteTabData: NoteTabData
)
