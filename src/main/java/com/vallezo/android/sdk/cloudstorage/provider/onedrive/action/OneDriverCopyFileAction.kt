/*
 * Runs OneDrive copies for the shared copy workflow: copyCloudData sends one copy request and
 * repacks its result, and fetchAllChildCloudFiles lists a folder's direct children. Both rely on
 * the provider's record store to map between cloud paths, local paths and remote ids.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.CopyCloudFileAction
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.OneDriveProvider
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.request.OneDriverCopyFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.request.OneDriverFetchAllFileListRequest

class OneDriverCopyFileAction(private val provider: OneDriveProvider, fileOperation: CloudFileOperation)
    : CopyCloudFileAction(fileOperation) {

    override fun copyCloudData(): CloudFileListResult {
        val result = OneDriverCopyFileRequest(provider, fileOperation).also {
            // Passes the base action's cut flag to the request, so the same request type serves
            // whichever mode the caller chose.
            it.cut = cut
        }.execute()
        val fileListResult = CloudFileListResult()
        fileListResult.code = result.code
        fileListResult.list = result.ensureList()
        // Count is the size of the returned list, e.g. three copied entries give a count of 3.
        fileListResult.count = fileListResult.ensureList().size.toLong()
        return fileListResult
    }

    override fun fetchAllChildCloudFiles(parentData: CloudFileOperation.OperationData): MutableList<CloudFileBean> {
        val args = CloudFileQueryArgs()
        // The parent's remote id comes from the local record for its path; with no record,
        // parentId stays null, and a null path throws here.
        args.parentId = provider.cloudStorageRecordProvider.queryFileInfoByLocalPath(getCloudFileLocalPath(parentData.path!!))?.uniqueId
        val list = OneDriverFetchAllFileListRequest(provider, args).also {
            // Only direct children are fetched, not the whole subtree.
            it.recursive = false
        }.execute()
        return OneDriverFileInfo.toCloudFiles(provider.cloudStorageRecordProvider, list, provider.accountId).toMutableList()
    }


    override fun getCloudFileLocalPath(fileInfoPath: String): String {
        return provider.cloudStorageRecordProvider.getCloudFileLocalPath(provider, fileInfoPath)
    }

    override fun getMaxQueryLimit(): Int = 1000

    override fun getTargetCloudPath(targetFolder: CloudFileOperation.OperationData): String? {
        return provider.cloudStorageRecordProvider.getCloudFilePath(targetFolder.origin, "/")
    }

    override fun getProvider(): OneDriveProvider {
        return provider
    }
}
