/*
 * Data class carrying a list of VirtualTocModel entries, with generated equality and copy.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel

data class TocEntryDeletedEvent(
    val entries: List<VirtualTocModel>
)
