/*
 * Data class holding a read-only List of document id strings.
 */
package com.vallezo.android.sdk.replicator.event

data class SyncForceDeletedNoteTreeEvent(val docIdList: List<String>)
