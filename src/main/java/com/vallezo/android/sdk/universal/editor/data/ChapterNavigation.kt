/*
 * Chapter navigation state built around a current table-of-contents entry, with mutable neighbours
 * and a reader position.
 */
package com.vallezo.android.sdk.universal.editor.data

import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel

/**
 * Only current takes part in the generated equals, hashCode and toString; previous, next and
 * position do not.
 */
data class ChapterNavigation(val current: VirtualTocModel? = null) {

    var previous: VirtualTocModel? = null
    var next: VirtualTocModel? = null
    var position: ReaderPosition? = null

    fun isValid(): Boolean {
        return current != null
    }

    /**
     * Checks only the neighbour, not current, so an invalid navigation with no previous also
     * counts as first.
     */
    fun isFirst(): Boolean {
        return previous == null;
    }

    fun isLast(): Boolean {
        return next == null;
    }
}
