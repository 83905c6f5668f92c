/*
 * Data class wrapping one SyncNoteTreeBean, the same shape as SaveNoteTreeEvent.
 */
package com.vallezo.android.sdk.replicator.event

import com.vallezo.android.sdk.replicator.note.bean.SyncNoteTreeBean

data class SyncNoteTreeEvent(val syncNoteTreeBean: SyncNoteTreeBean)
