/*
 * Immutable holder for one bookmark model, with value-based equals, hashCode and copy from the
 * data class.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.replicator.note.db.model.VirtualBookmarkModel

data class DeleteBookmarkEvent(val entry: VirtualBookmarkModel)
