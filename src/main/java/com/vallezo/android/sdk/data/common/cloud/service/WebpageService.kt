/*
 * Builds web page URLs on the galaxy host of the current cluster. Each getter joins that host, a
 * slash and a fixed path. The host is read from ClusterManager on every call, so a cluster switch
 * changes later results. The KEY_ and TYPE_ strings are not added to URLs here.
 */
package com.vallezo.android.sdk.data.common.cloud.service

import com.vallezo.android.sdk.data.cluster.ClusterManager

object WebpageService {
    const val KEY_TYPE = "type"
    const val KEY_FROM = "from"

    const val TYPE_STICKER = "sticker"
    const val TYPE_TEMPLATE = "template"

    const val PATH_DATA_REPOSITORY_CENTER = "library/center"
    const val PATH_DATA_REPOSITORY_MATERIAL = "library/material"
    const val PATH_USER_CENTER = "user-center"
    const val PATH_MESSAGE_CENTER = "message-center"
    const val PATH_MEMBER_CENTER = "member-center"
    const val PATH_ACCOUNT_LOGOFF = "delete-account"

    fun getGalaxyHost(): String {
        return ClusterManager.getCurClusterInfo().clusterHost.galaxyHostBaseUrl
    }

    fun getGalaxyService(path: String): String {
        // For example, host "h" and path "user-center" give "h/user-center". No slash is trimmed,
        // so a host that ends with "/" gives a double slash.
        return "${getGalaxyHost()}/$path"
    }

    fun getDataRepositoryService(): String = getGalaxyService(PATH_DATA_REPOSITORY_CENTER)

    fun getMaterialCenterService(): String = getGalaxyService(PATH_DATA_REPOSITORY_MATERIAL)

    fun getUserCenterService(): String = getGalaxyService(PATH_USER_CENTER)

    fun getMessageCenterService(): String = getGalaxyService(PATH_MESSAGE_CENTER)

    fun getMemberCenterService(): String = getGalaxyService(PATH_MEMBER_CENTER)

    fun getAccountLogoffService(): String = getGalaxyService(PATH_ACCOUNT_LOGOFF)
}
