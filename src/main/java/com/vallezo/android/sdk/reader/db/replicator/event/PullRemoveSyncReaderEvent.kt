/*
 * Event holding a reassignable list of strings for removal during pull sync.
 */
package com.vallezo.android.sdk.reader.db.replicator.event

data class PullRemoveSyncReaderEvent(var list: List<String>)
