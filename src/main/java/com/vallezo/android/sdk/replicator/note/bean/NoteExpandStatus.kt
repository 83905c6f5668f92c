/*
 * Int constants for a note's expand state: 0 not expanded, 1 expanded.
 */
package com.vallezo.android.sdk.replicator.note.bean

object NoteExpandStatus {
    const val NOT_EXPAND = 0
    const val EXPANDED = 1
}
