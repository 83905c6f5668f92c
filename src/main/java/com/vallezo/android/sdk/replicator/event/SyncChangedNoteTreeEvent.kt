/*
 * Data class wrapping a mutable document id list, stored by reference.
 */
package com.vallezo.android.sdk.replicator.event

data class SyncChangedNoteTreeEvent(val docIdList: MutableList<String>)
