/*
 * Google Drive hooks for the shared copy action: CopyCloudFileAction drives the operation and
 * calls these to copy on the server, list a folder's direct children and resolve a target path.
 * The copy request receives the cut flag, so the same request serves moves, and its result is
 * repackaged as a CloudFileListResult. Child listing finds the folder's Drive id in the local
 * record store by its local path, lists one level from Drive and converts the files to
 * CloudFileBeans with paths set.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.CopyCloudFileAction
import com.vallezo.android.sdk.cloudstorage.provider.common.request.CopyCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriveManager
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriverProvider
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.request.GoogleDriverCopyFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.request.GoogleDriverFetchAllFileListRequest

class GoogleDriverCopyFileAction(private val googleDriverProvider: GoogleDriverProvider,
                             fileOperation: CloudFileOperation
) : CopyCloudFileAction(fileOperation) {

    override fun getProvider(): GoogleDriverProvider {
        return googleDriverProvider
    }

    override fun copyCloudData(): CloudFileListResult {
        val request: CopyCloudFileRequest = GoogleDriverCopyFileRequest(googleDriverProvider, fileOperation)
        request.cut = cut
        val result = request.execute()
        val listResult = CloudFileListResult()
        listResult.code = result.code
        listResult.list = result.ensureList()
        // The count comes from the ensured list rather than the request, so three returned files
        // always give a count of 3.
        listResult.count = listResult.ensureList().size.toLong()
        return listResult
    }

    override fun fetchAllChildCloudFiles(parentData: CloudFileOperation.OperationData): List<CloudFileBean> {
        val queryArgs = CloudFileQueryArgs()
        // parentData.path must be non-null; the !! throws otherwise.
        val cloudFileLocalPath = GoogleDriveManager.getCloudFileLocalPath(parentData.path!!, googleDriverProvider.accountId)
        val folderInfo = googleDriverProvider.cloudStorageRecordProvider.queryFileInfoByLocalPath(cloudFileLocalPath)
        // parentId stays null when the folder has no local record.
        queryArgs.parentId = folderInfo?.uniqueId
        val fetchAllRequest = GoogleDriverFetchAllFileListRequest(googleDriverProvider, queryArgs)
        // Only direct children are listed.
        fetchAllRequest.recursive = false
        val files = fetchAllRequest.execute()
        var cloudFiles = GoogleDriveManager.toCloudFiles(
                googleDriverProvider.cloudStorageRecordProvider, files, googleDriverProvider.accountId)
        // Paths of the converted files are set relative to the parent folder's unique id.
        cloudFiles = GoogleDriveManager.setFileInfoPath(
            googleDriverProvider.cloudStorageRecordProvider, folderInfo?.uniqueId, cloudFiles)
        return cloudFiles
    }

    override fun getTargetCloudPath(targetFolder: CloudFileOperation.OperationData): String? {
        val targetFolderParentPath = targetFolder.origin
        // Resolves the cloud path from the target folder's origin, not from its path.
        return googleDriverProvider.cloudStorageRecordProvider.getCloudFilePath(targetFolderParentPath, "")
    }
}
