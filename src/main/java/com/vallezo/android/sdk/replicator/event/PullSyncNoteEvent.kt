/*
 * Data class holding a reassignable mutable string list; equality compares lists.
 */
package com.vallezo.android.sdk.replicator.event

data class PullSyncNoteEvent(var list: MutableList<String>)
