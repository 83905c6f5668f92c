/*
 * Supplies two ways to load Dropbox file info for a refresh: a full listing through
 * DropBoxFetchAllFileListRequest converted to beans, or a query-driven listing handed to
 * DropBoxFetchFileListAction. Both paths use the same provider, so their beans share its account
 * id and record provider.
 */
package com.vallezo.android.sdk.cloudstorage.provider.dropbox.action

import com.dropbox.core.v2.files.Metadata
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.RefreshCloudFileInfoListAction
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxProvider
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxUtils
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.request.DropBoxFetchAllFileListRequest

import io.reactivex.rxjava3.core.Observable

class DropBoxRefreshFileListAction(private val dropBoxProvider: DropBoxProvider, queryArgs: CloudFileQueryArgs) : RefreshCloudFileInfoListAction(queryArgs) {

    override fun getProvider(): DropBoxProvider = dropBoxProvider

    override fun fetchAllByRecursive(): MutableList<CloudFileBean> {
        // execute hands back the whole listing at once, not batch by batch through a callback, so
        // the full list is held in memory before conversion.
        val list = DropBoxFetchAllFileListRequest(provider.dbxClient, "").execute()
        return DropBoxUtils.toCloudFiles(provider.cloudStorageRecordProvider, list, provider.accountId).toMutableList()
    }

    override fun fetchByQueryArgs(): Observable<CloudFileListResult> {
        // Returns the listing action's create() observable unchanged, so its results and errors
        // reach the caller directly.
        return DropBoxFetchFileListAction(provider, queryArgs).create()
    }

    override fun getCloudPrefixPath(): String {
        return ""
    }
}
