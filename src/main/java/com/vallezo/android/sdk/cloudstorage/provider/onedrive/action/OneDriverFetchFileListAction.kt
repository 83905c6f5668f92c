/*
 * Fetches one page of a OneDrive folder listing with the caller's query arguments and maps each
 * returned item to a CloudFileBean via CloudFileListResult.from.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.FetchFileInfoListAction
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.OneDriveProvider
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.request.OneDriverFetchFileListRequest

class OneDriverFetchFileListAction(
        private val provider: OneDriveProvider,
        queryArgs: CloudFileQueryArgs
) : FetchFileInfoListAction(queryArgs){

    override fun getProvider(): OneDriveProvider = provider

    override fun fetchCloud(): CloudFileListResult {
        // queryArgs comes from the base action and is passed through unchanged.
        val result = OneDriverFetchFileListRequest(provider, queryArgs).execute()
        // Each item is converted with this provider's record store and account id.
        return CloudFileListResult.from(result) { c -> OneDriverFileInfo.toCloudFile(provider.cloudStorageRecordProvider, c, provider.accountId) }
    }

    /**
     * Cloud paths for this provider are rooted at "/".
     */
    override fun getCloudPrefixPath(): String = "/"
}
