package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.replicator.note.db.model.VirtualBookmarkModel

/**
 * Data class wrapping a single VirtualBookmarkModel, compared through that model's equality.
 */
data class UpdateBookmarkEvent(
    val entry: VirtualBookmarkModel
)
