/*
 * Lists one page of Drive files for the given query arguments and converts each returned file to a
 * CloudFileBean under the provider's account. When a parent id is set, the converted list gets
 * path information resolved against that parent before it is returned to the base list action.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.FetchFileInfoListAction
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriveManager
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriverProvider
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.request.GoogleDriverFetchFileListRequest

class GoogleDriverFetchFileListAction(private val googleDriverProvider: GoogleDriverProvider, queryArgs: CloudFileQueryArgs) : FetchFileInfoListAction(queryArgs) {

    override fun getProvider() = googleDriverProvider

    override fun getCloudPrefixPath() = ""

    override fun fetchCloud(): CloudFileListResult {
        val googleDriverFetchFileListRequest = GoogleDriverFetchFileListRequest(googleDriverProvider, queryArgs)
        val result = googleDriverFetchFileListRequest.execute()
        val fileListResult = CloudFileListResult.from(result) { file ->
            GoogleDriveManager.toCloudFile(getProvider().cloudStorageRecordProvider, file, googleDriverProvider.accountId)
        }
        // With a null parentId the apply block is skipped, and the beans keep whatever path
        // toCloudFile gave them.
        queryArgs.parentId?.apply {
            GoogleDriveManager.setFileInfoPath(getProvider().cloudStorageRecordProvider, this, fileListResult.ensureList())
        }
        return fileListResult
    }
}
