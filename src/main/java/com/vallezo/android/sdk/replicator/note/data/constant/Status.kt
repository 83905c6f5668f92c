/*
 * Item states where enabled is 0, unlike FolderStatus, where 0 means deleted.
 */
package com.vallezo.android.sdk.replicator.note.data.constant

object Status {
    const val ENABLED = 0
    const val REMOVED = 1
    const val FORCE_REMOVED = 2
}
