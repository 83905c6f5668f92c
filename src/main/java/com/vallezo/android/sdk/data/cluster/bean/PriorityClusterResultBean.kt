/*
 * Response with a numeric result code, message and an optional server cluster.
 */
package com.vallezo.android.sdk.data.cluster.bean

data class PriorityClusterResultBean(
    val data: Data,
    val message: String,
    val result_code: Int
) {
    data class Data(
        val serverInfo: ClusterBean? = null
    )
}
