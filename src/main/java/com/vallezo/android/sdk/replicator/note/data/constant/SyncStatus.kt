/*
 * Sync on/off flag with 0 disabled and 1 enabled, the same values as NoteSyncStatus.
 */
package com.vallezo.android.sdk.replicator.note.data.constant

object SyncStatus {
    const val DISABLED = 0
    const val ENABLED = 1
}
