/*
 * Builds reader web page URLs by joining the current cluster's reader host with fixed path
 * segments. Every service property rereads the host through ClusterManager on each access, so the
 * URLs follow a cluster switch instead of keeping a cached value.
 */
package com.vallezo.galaxy.booxreader.account.data

import com.vallezo.android.sdk.data.cluster.ClusterManager

object ReaderWebpageService {

    const val PATH_USER_CENTER = "user-center"
    const val PATH_MEMBER_CENTER = "member-center"
    const val PATH_DATA_REPOSITORY_CENTER = "library/center"
    const val PATH_DATA_REPOSITORY_MATERIAL = "library/material"
    const val PATH_MESSAGE_CENTER = "message-center"
    const val PATH_ACCOUNT_LOGOFF = "delete-account"

    /**
     * Joins with exactly one slash: host h with PATH_DATA_REPOSITORY_CENTER gives
     * h/library/center. A host that already ends in a slash would give a double slash.
     */
    fun getReaderService(path: String): String =
        readerHost + "/" + path

    val readerHost: String
        get() = ClusterManager.getCurClusterInfo().clusterHost.readerHostBaseUrl

    val userCenterService: String
        get() =
            getReaderService(PATH_USER_CENTER)
    val memberCenterService: String
        get() = getReaderService(PATH_MEMBER_CENTER)

    val accountLogoffService: String
        get() = getReaderService(PATH_ACCOUNT_LOGOFF)

    val dataRepositoryService: String
        get() = getReaderService(PATH_DATA_REPOSITORY_CENTER)

    val materialCenterService: String
        get() = getReaderService(PATH_DATA_REPOSITORY_MATERIAL)

    val messageCenterService: String
        get() = getReaderService(PATH_MESSAGE_CENTER)

    /**
     * These query key and value names are for callers; nothing in this object reads them.
     */
    const val TYPE_TEMPLATE = "template"
    const val TYPE_STICKER = "sticker"
    const val KEY_TYPE = "type"
    const val KEY_FROM = "from"
}
