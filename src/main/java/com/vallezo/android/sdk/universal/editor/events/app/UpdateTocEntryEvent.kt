package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel

/**
 * Carries a VirtualTocModel list and a pageIndexChanged flag, false unless the caller sets it.
 */
data class UpdateTocEntryEvent(
    val entryList: List<VirtualTocModel>,
    val pageIndexChanged: Boolean = false
)
