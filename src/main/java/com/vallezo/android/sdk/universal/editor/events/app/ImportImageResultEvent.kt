/*
 * Carries the SyncNoteModel from an image import; as a plain class it compares by identity.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel

class ImportImageResultEvent(
        val noteModel: SyncNoteModel
)
