/*
 * Data class pairing one VirtualTocModel with an Int index; no range check here.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel

data class TocEntryInsertedEvent(
    val entry: VirtualTocModel,
    val index: Int
)
