/*
 * Data class carrying an integer progress; -1 is the value named FINISH_SYNC_PROGRESS.
 */
package com.vallezo.android.sdk.replicator.event

data class TotalSyncNoteProgressEvent(val progress: Int) {
    companion object {
        const val FINISH_SYNC_PROGRESS = -1
    }
}
