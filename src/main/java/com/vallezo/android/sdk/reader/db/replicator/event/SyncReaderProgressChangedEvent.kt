/*
 * Event carrying sync progress models; the list is held by reference, not copied.
 */
package com.vallezo.android.sdk.reader.db.replicator.event

import com.vallezo.android.sdk.replicator.progress.db.model.SyncProgressModel

data class SyncReaderProgressChangedEvent(val list: MutableList<SyncProgressModel>)
