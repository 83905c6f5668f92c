/*
 * Refreshes OneDrive listings for RefreshCloudFileInfoListAction through two paths:
 * fetchAllByRecursive pulls the whole file listing at once, and fetchByQueryArgs delegates a
 * single query to OneDriverFetchFileListAction.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.RefreshCloudFileInfoListAction
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.OneDriveProvider
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.request.OneDriverFetchAllFileListRequest

import io.reactivex.rxjava3.core.Observable

class OneDriverRefreshFileListAction(
        private val provider: OneDriveProvider,
        queryArgs: CloudFileQueryArgs
) : RefreshCloudFileInfoListAction(queryArgs) {

    override fun fetchAllByRecursive(): MutableList<CloudFileBean> {
        // New arguments with limit 1000 are used instead of queryArgs, so this path ignores any
        // parent set by the caller.
        val fileQueryArgs = CloudFileQueryArgs()
        fileQueryArgs.limit = 1000
        val list = OneDriverFetchAllFileListRequest(provider, fileQueryArgs).execute()
        return OneDriverFileInfo.toCloudFiles(provider.cloudStorageRecordProvider, list, provider.accountId).toMutableList()
    }

    override fun getProvider(): OneDriveProvider {
        return provider
    }

    override fun getCloudPrefixPath(): String {
        // Root prefix for this provider's cloud paths.
        return "/"
    }

    override fun fetchByQueryArgs(): Observable<CloudFileListResult> {
        // Reuses the list action's observable with the same queryArgs, so both actions share one
        // conversion path.
        return OneDriverFetchFileListAction(provider, queryArgs).create()
    }
}
