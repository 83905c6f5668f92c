/*
 * Orientation codes; isVertical returns true only for 1 and false for any other value.
 */
package com.vallezo.android.sdk.replicator.note.data.constant

object Orientation {
    const val HORIZONTAL = 0
    const val VERTICAL = 1

    fun isVertical(orientation: Int): Boolean {
        return orientation == VERTICAL
    }
}
