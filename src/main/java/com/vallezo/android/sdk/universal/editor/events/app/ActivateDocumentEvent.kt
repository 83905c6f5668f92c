/*
 * Carries a note model plus a mutable page id and tab-update flag.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel

data class ActivateDocumentEvent(val syncNoteModel: SyncNoteModel, var pageId: String ="", var updateTab: Boolean = true)
