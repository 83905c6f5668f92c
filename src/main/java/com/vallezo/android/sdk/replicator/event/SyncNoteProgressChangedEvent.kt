/*
 * Data class carrying a read-only list of SyncProgressModel entries.
 */
package com.vallezo.android.sdk.replicator.event

import com.vallezo.android.sdk.replicator.progress.db.model.SyncProgressModel

data class SyncNoteProgressChangedEvent(val list: List<SyncProgressModel>)
