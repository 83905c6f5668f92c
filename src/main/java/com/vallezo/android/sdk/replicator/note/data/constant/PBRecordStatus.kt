/*
 * Record states numbered 0 to 3: none, imported, exported and embedded.
 */
package com.vallezo.android.sdk.replicator.note.data.constant

object PBRecordStatus {
    const val NONE = 0
    const val IMPORTED = 1
    const val EXPORTED = 2
    const val EMBEDDED = 3
}
