/*
 * On/off sync flag for notes, where 0 is disabled and 1 is enabled.
 */
package com.vallezo.android.sdk.replicator.note.data.constant

object NoteSyncStatus {
    const val DISABLED = 0
    const val ENABLED = 1
}
