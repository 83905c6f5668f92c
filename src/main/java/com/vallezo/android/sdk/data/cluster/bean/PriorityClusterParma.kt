/*
 * Request body naming a user by account identifiers; each identifier defaults to null when not
 * given.
 */
package com.vallezo.android.sdk.data.cluster.bean

data class PriorityClusterParma(
    val user: ClusterUserInfo
) {
    data class ClusterUserInfo (
        val google_email: String? = null,
        val microsoft_oid: String? = null,
        val huawei_id: String? = null,
        val mobi: String? = null,
        val wechat_id: String? = null
    )
}
