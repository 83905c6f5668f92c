/*
 * Integer sync states: done, new from cloud, new locally, deleted locally.
 */
package com.vallezo.android.sdk.replicator.bean

object RepoSyncStatus {
    const val DONE = 0
    const val NEW_FROM_CLOUD = 1
    const val NEW_FROM_LOCAL = 2
    const val DELETE_FROM_LOCAL = 3
}
