/*
 * Carries a note's active scene code, which defaults to -1.
 */
package com.vallezo.android.sdk.replicator.note.data.info

data class NoteExtraInfo(
    var activeScene: Int = -1,
)
