/*
 * Sync tuning values: a 3.0f rect size threshold and a -1L sentinel.
 */
package com.vallezo.android.sdk.replicator.note.data.constant

object SyncConstant {
    const val RECOMPUTE_SHAPE_RECT_SIZE_THRESHOLD = 3.0f
    const val NOT_MIGRATE_NOTE_FILE_SIZE_VALUE = -1L
}
