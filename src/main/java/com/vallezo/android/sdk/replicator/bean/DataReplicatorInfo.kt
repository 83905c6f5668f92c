/*
 * Mutable settings for one replicator run: target document, optional user and debug-log switch.
 */
package com.vallezo.android.sdk.replicator.bean

class DataReplicatorInfo {
    var documentId: String = ""
    var userId: String? = null
    var debugLog: Boolean = false
}
