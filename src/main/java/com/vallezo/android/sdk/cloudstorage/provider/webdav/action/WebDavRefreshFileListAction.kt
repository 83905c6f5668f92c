/*
 * Fills in the WebDAV steps of the shared refresh action: a full listing converted into
 * CloudFileBean objects, and a per-query fetch handed to WebDavFetchFileListAction.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.RefreshCloudFileInfoListAction
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavProvider
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavUtils
import com.vallezo.android.sdk.cloudstorage.provider.webdav.request.WebDavFetchAllFileListRequest
import io.reactivex.rxjava3.core.Observable

class WebDavRefreshFileListAction(
    private val webDavProvider: WebDavProvider,
    queryArgs: CloudFileQueryArgs
) : RefreshCloudFileInfoListAction(queryArgs) {

    override fun getProvider(): WebDavProvider = webDavProvider

    override fun getCloudPrefixPath(): String {
        return ""
    }

    /**
     * execute returns the raw listing directly, and toCloudFiles maps it using the record provider
     * and this provider's account id.
     */
    override fun fetchAllByRecursive(): List<CloudFileBean> {
        val list = WebDavFetchAllFileListRequest(provider.webDavClient, "").execute()
        return WebDavUtils.toCloudFiles(provider.cloudStorageRecordProvider, list, provider.accountId)
    }

    /**
     * Passes the same provider and query arguments to WebDavFetchFileListAction and returns its
     * observable unchanged.
     */
    override fun fetchByQueryArgs(): Observable<CloudFileListResult> {
        return WebDavFetchFileListAction(provider, queryArgs).create()
    }
}
