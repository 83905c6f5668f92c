/*
 * Integer folder states, where 0 means deleted and 2 means force-deleted.
 */
package com.vallezo.android.sdk.replicator.note.data.constant

object FolderStatus {
    const val DELETED = 0
    const val ENABLE = 1
    const val FORCE_DELETED = 2
}
