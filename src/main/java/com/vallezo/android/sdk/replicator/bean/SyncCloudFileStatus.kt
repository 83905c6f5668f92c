/*
 * Integer progress states for syncing a cloud file, from none to success.
 */
package com.vallezo.android.sdk.replicator.bean

object SyncCloudFileStatus {
    const val NONE = 0
    const val COMPARED_CLOUD_FILE = 1
    const val SYNC_SUCCESS = 2
}
