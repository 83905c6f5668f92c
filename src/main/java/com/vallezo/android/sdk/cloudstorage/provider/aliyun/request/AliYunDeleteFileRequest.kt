/*
 * Deletes AliYun drive files by id with soft-delete calls, since the path-based hook only returns
 * an empty result. deleteCloudFileList deletes items in order, then fills that result with every
 * item and hands it to processDeleteResponse. A not-found reply counts as done; any other error
 * stops the loop and skips the report. fetchCloudFileList lists direct children of a folder with a
 * limit of 100.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.request

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunFileBase
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.common.request.DeleteCloudFileRequest
import com.vallezo.android.sdk.data.common.exception.CloudNoteException
import com.vallezo.android.sdk.data.config.cloudnote.Provider

class AliYunDeleteFileRequest(private val aliYunProvider: AliYunProvider, args: CloudFileOperation) : DeleteCloudFileRequest(
    aliYunProvider, args
) {

    init {
        // fetchCloudFileList reads provider.title, so the provider must be set here before any
        // listing.
        provider = Provider.ALI_YUN
    }

    override fun deleteByPathList(pathList: List<String>): QueryListResult<CloudFileBean> {
        // AliYun delete use ID instead of path
        return QueryListResult()
    }

    override fun deleteCloudFileList(dataList: MutableList<CloudFileBean>) {
        // The empty result from deleteByPathList is only used as the container for the success
        // list.
        val mockSuccessResponse = deleteByPathList(emptyList())
        dataList.forEach { item ->
            deleteFile(item)
        }
        // report every file of the request as deleted
        mockSuccessResponse.ensureList().addAll(dataList)
        processDeleteResponse(mockSuccessResponse)
    }

    private fun deleteFile(fileInfo: CloudFileBean) {
        val aliYunFileInfo: AliYunFileBase = AliYunFileInfo().apply {
            driveId = aliYunProvider.defaultDriveId
            fileId = fileInfo.uniqueId
        }
        // A CloudNoteException with code 404 means the file is already gone and is ignored, so a
        // repeated delete does not fail. Other errors propagate and abort the rest of the batch.
        try {
            aliYunProvider.driveClient.executeCall { it.softDeleteFile(aliYunFileInfo) }
        } catch (e: CloudNoteException) {
            if (e.code != 404) {
                throw e
            }
        }
    }

    override fun fetchCloudFileList(parentId: String?): MutableList<CloudFileBean> {
        val cloudFileQueryArgs = CloudFileQueryArgs()
        cloudFileQueryArgs.provider = provider.title
        // parentId is passed through without normalizeToCloudParentId, so a null parent stays null
        // in the query.
        cloudFileQueryArgs.parentId = parentId
        cloudFileQueryArgs.limit = 100
        val aliYunQueryArgs = AliYunQueryArgs.from(aliYunProvider.defaultDriveId, cloudFileQueryArgs)
        val aliYunFetchAllFileListRequest = AliYunFetchAllFileListRequest(aliYunProvider, aliYunQueryArgs)
        aliYunFetchAllFileListRequest.recursive = false
        return aliYunProvider.toCloudFiles(aliYunFetchAllFileListRequest.execute()).toMutableList()
    }
}
