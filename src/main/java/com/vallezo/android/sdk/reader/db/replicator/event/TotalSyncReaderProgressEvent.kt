/*
 * Carries an overall sync progress value; FINISH_SYNC_PROGRESS marks that sync has finished.
 */
package com.vallezo.android.sdk.reader.db.replicator.event

data class TotalSyncReaderProgressEvent(val progress: Int) {
    companion object {
        const val FINISH_SYNC_PROGRESS = -1
    }
}
