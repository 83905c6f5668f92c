/*
 * Deletes OneDrive items by their unique ids and then passes the list to the shared delete-result
 * handling. Path-based deletion always returns an empty result here, so only the items handed to
 * deleteCloudFileList are deleted. Folder listing goes through OneDriverFetchFileListRequest and
 * converts the items with the record provider and account id.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.request

import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.common.request.DeleteCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.OneDriveProvider
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverErrorBody
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverFileInfo
import com.vallezo.android.sdk.data.config.cloudnote.Provider

class OneDriverDeleteFileRequest(private val oneDriveProvider: OneDriveProvider, args: CloudFileOperation) :
    DeleteCloudFileRequest(oneDriveProvider, args) {

    init {
        // Sets the provider, and fetchCloudFileList reads its title into the query.
        provider = Provider.ONE_DRIVE
    }

    /**
     * Always returns an empty result and ignores the paths.
     */
    override fun deleteByPathList(pathList: List<String>): QueryListResult<CloudFileBean> {
        return QueryListResult();
    }

    override fun deleteCloudFileList(dataList: MutableList<CloudFileBean>) {
        // Starts from an empty result, to which the deleted items are added after the loop.
        val nonExistOnlineDeleteResult = deleteByPathList(emptyList())
        // Items are deleted one request at a time. An error thrown for one item stops the loop,
        // and processDeleteResponse is then not reached.
        dataList.forEach {
            deleteFile2(it)
        }
        safeAddAll(nonExistOnlineDeleteResult.ensureList(), dataList)
        processDeleteResponse(nonExistOnlineDeleteResult)
    }

    // A file that is already gone (404) counts as deleted
    fun deleteFile2(fileInfo: CloudFileBean) {
        val response = oneDriveProvider.oneDriveClient.getOneDriveService().deleteFile(fileInfo.uniqueId).execute()
        if (!response.isSuccessful && response.code() != 404) {
            throw OneDriverErrorBody.parseError(response)
        }
    }

    override fun fetchCloudFileList(parentId: String?): MutableList<CloudFileBean> {
        val queryArgs = CloudFileQueryArgs()
        queryArgs.provider = provider.title
        // A null parentId is passed through unchanged rather than replaced with the root id.
        queryArgs.parentId = parentId
        val result = OneDriverFetchFileListRequest(oneDriveProvider, queryArgs).execute()
        return OneDriverFileInfo.toCloudFiles(
            oneDriveProvider.cloudStorageRecordProvider,
            result.ensureList(),
            oneDriveProvider.accountId
        )
    }
}
