/*
 * Origin codes for a synced item, with two single-code checks.
 */
package com.vallezo.android.sdk.replicator.note.data.constant

object SyncFrom {
    const val LOCAL_CREATE = 0
    const val CLOUD_CREATE = 1
    const val CLOUD_UPDATE = 2
    const val RESTORE = 3

    /**
     * Only code 1 matches; cloud update, code 2, does not.
     */
    fun isFromCloudCreate(from: Int): Boolean {
        return from == CLOUD_CREATE
    }

    fun isFromRestore(from: Int): Boolean {
        return from == RESTORE
    }
}
