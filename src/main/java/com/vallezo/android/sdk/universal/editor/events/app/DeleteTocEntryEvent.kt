/*
 * Wraps a read-only list of table-of-contents models; data class equality compares the whole list
 * element by element.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel

data class DeleteTocEntryEvent(val entries: List<VirtualTocModel>)
