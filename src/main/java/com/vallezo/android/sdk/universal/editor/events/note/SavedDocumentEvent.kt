/*
 * Holds one non-null SyncNoteModel reference in a read-only val that has no default.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel

class SavedDocumentEvent(val noteModel: SyncNoteModel)
