/*
 * Integer codes for auto-backup states: success, awaiting export or upload, and error.
 */
package com.vallezo.android.sdk.replicator.note.data.constant

object AutoBackupStatus {
    const val SUCCESS = 0
    const val PENDING_EXPORT = 1
    const val PENDING_UPLOAD = 2
    const val ERROR = 3
}
