/*
 * Carries one NoteTabData as a read-only value with generated equals, hashCode and copy.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.replicator.note.db.model.NoteTabData

data class NoteOverviewCloseDocumentEvent (val tab: NoteTabData)
