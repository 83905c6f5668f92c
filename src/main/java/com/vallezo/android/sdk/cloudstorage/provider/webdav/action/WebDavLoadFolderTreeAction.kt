/*
 * Loads the account's folder list for a WebDAV provider. It prefers records already stored locally
 * and asks the server only when the stored result fails QueryListResult.isValidQueryResult.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav.action

import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.LoadFolderTreeAction
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavProvider
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavUtils
import com.vallezo.android.sdk.cloudstorage.provider.webdav.request.WebDavFetchAllFileListRequest
import com.vallezo.android.sdk.data.utils.JSONUtils

class WebDavLoadFolderTreeAction(private val webDavProvider: WebDavProvider, queryArgs: CloudFileQueryArgs) : LoadFolderTreeAction(queryArgs) {

    override fun getProvider(): WebDavProvider = webDavProvider

    /**
     * A valid local result skips the network request entirely.
     */
    override fun loadAllFolderResult(): QueryListResult<CloudFileBean> {
        val result = loadFromLocal()
        if (QueryListResult.isValidQueryResult(result)) {
            return result
        }
        return loadFromRemote()
    }

    fun loadFromRemote(): QueryListResult<CloudFileBean> {
        val request = WebDavFetchAllFileListRequest(provider.webDavClient, "")
        // execute must run before folderList is read, because the folders are read from the
        // request object after it finishes.
        request.execute()
        val list = WebDavUtils.toCloudFiles(provider.cloudStorageRecordProvider, request.folderList, provider.accountId)
        val result = QueryListResult<CloudFileBean>()
        // The list and count are set only when the new result reports isSuccessful, and count then
        // equals the number of mapped folders.
        if (result.isSuccessful) {
            result.list = list
            result.count = result.ensureList().size.toLong()
        }
        return result
    }

    fun loadFromLocal(): QueryListResult<CloudFileBean> {
        val result = provider.cloudStorageRecordProvider.queryAllFolderResult(queryArgs.provider, queryArgs.accountId)
        // Serializing and then parsing converts the record provider's result into
        // QueryListResult<CloudFileBean>. The anonymous TypeReference keeps the generic element
        // type for fastjson2, and !! throws if parsing yields null.
        return JSONUtils.parseObject(JSONUtils.toJson(result), object : TypeReference<QueryListResult<CloudFileBean>>() {})!!
    }
}
