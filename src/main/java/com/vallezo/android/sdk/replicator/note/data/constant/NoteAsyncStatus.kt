/*
 * Integer codes 0 through 8 for a note's sync and export progress.
 */
package com.vallezo.android.sdk.replicator.note.data.constant

object NoteAsyncStatus {
    const val ASYNC_STATUS_NORMAL = 0
    const val ASYNC_STATUS_SYNCING = 1
    const val ASYNC_STATUS_ASYNC_FAIL = 2
    const val ASYNC_STATUS_ASYNC_SUCCESS = 3
    const val ASYNC_STATUS_EXPORTING = 4
    /**
     * Export failure has its own code, separate from the sync failure code 2.
     */
    const val ASYNC_STATUS_EXPORTING_FAIL = 5
    const val ASYNC_STATUS_NO_AUTH = 6
    const val ASYNC_STATUS_TO_BE_SYNC = 7
    const val ASYNC_STATUS_TO_ONYX_SYNC_SUCCESS = 8
}
