package com.vallezo.android.sdk.cloudstorage.model.common

/**
 * Where a file listing comes from (CloudFileQueryArgs.fetchPolicy): CLOUD (0) asks the server, MEM_DB (1,
 * the default) answers from the local records first.
 */
object FetchPolicy {
    const val CLOUD = 0
    const val MEM_DB = 1

    /**
     * Local records answer under MEM_DB, and under any policy while there is no network to ask the cloud.
     */
    fun isDataFromMemDb(fetchPolicy: Int, networkConnected: Boolean): Boolean {
        return fetchPolicy == MEM_DB || !networkConnected
    }
}
