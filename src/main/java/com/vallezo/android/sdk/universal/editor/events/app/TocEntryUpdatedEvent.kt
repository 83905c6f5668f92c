/*
 * Carries a VirtualTocModel list plus a pageIndexChanged flag that is false when omitted.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel

data class TocEntryUpdatedEvent(
    val entryList: List<VirtualTocModel>,
    val pageIndexChanged: Boolean = false
)
