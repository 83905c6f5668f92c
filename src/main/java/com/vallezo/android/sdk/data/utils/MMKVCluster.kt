/*
 * Keeps the cluster list as one raw string under a fixed key. It reads as "" when nothing is
 * saved.
 */
package com.vallezo.android.sdk.data.utils

object MMKVCluster {
    private const val ONYX_CLUSTER_SYSTEM_KEY = "ONYX_CLUSTER_SYSTEM_KEY"

    fun MMKVUtils.getClusterList(): String? {
        return getString(ONYX_CLUSTER_SYSTEM_KEY, "")
    }

    fun MMKVUtils.saveClusterList(value: String) {
        putString(ONYX_CLUSTER_SYSTEM_KEY, value)
    }
}
