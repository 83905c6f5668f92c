/*
 * Copies or moves Dropbox files for the shared copy action. The base class drives the work and
 * calls back here to run the Dropbox copy request, list a folder's direct files and resolve the
 * target folder's cloud path. copyCloudData hands the operation and the cut flag to
 * DropBoxCopyFileRequest and repacks its result. The child listing turns each Dropbox entry into a
 * CloudFileBean through DropBoxUtils.
 */
package com.vallezo.android.sdk.cloudstorage.provider.dropbox.action

import com.dropbox.core.v2.files.Metadata
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.CopyCloudFileAction
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxProvider
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxUtils
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.request.DropBoxCopyFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.request.DropBoxFetchAllFileListRequest

class DropBoxCopyFileAction(
    val dropBoxProvider: DropBoxProvider,
    fileOperation: CloudFileOperation
) : CopyCloudFileAction(fileOperation) {

    override fun copyCloudData(): CloudFileListResult {
        val request = DropBoxCopyFileRequest(dropBoxProvider, fileOperation)
        // Passes the base class's cut flag to the request before it runs.
        request.cut = cut
        val result: QueryListResult<CloudFileBean> = request.execute()
        val finalResult = CloudFileListResult()
        finalResult.code = result.code
        finalResult.list = result.ensureList()
        // Count is the size of the returned list, not a count from the request, so an empty result
        // gives 0.
        finalResult.count = finalResult.ensureList().size.toLong()
        return finalResult
    }

    override fun getProvider(): DropBoxProvider {
        return dropBoxProvider
    }

    override fun fetchAllChildCloudFiles(parentData: CloudFileOperation.OperationData): List<CloudFileBean> {
        val cloudFileList: MutableList<CloudFileBean> = ArrayList()
        // The callback fills cloudFileList as batches arrive, so the list is complete only after
        // execute returns. parentData.path must not be null, or this throws NullPointerException.
        val request = object : DropBoxFetchAllFileListRequest(
            dropBoxProvider.dbxClient,
            parentData.path!!
        ) {
            override fun onBatchList(list: List<Metadata>): Boolean {
                for (metadata in list) {
                    val fileBean = DropBoxUtils.toCloudFile(
                        dropBoxProvider.cloudStorageRecordProvider,
                        metadata,
                        dropBoxProvider.accountId
                    )
                    // Folders are skipped, so only direct child files of the parent are returned;
                    // with recursive set to false, nested folders' contents are never listed.
                    if (fileBean.dir) {
                        continue
                    }
                    cloudFileList.add(fileBean)
                }
                return false
            }
        }
        request.recursive = false
        request.execute()
        return cloudFileList
    }

    override fun getTargetCloudPath(targetFolder: CloudFileOperation.OperationData): String? {
        // The target path is looked up from the folder's origin with an empty second argument, not
        // built from the folder's own path.
        return dropBoxProvider.cloudStorageRecordProvider
            .getCloudFilePath(targetFolder.origin, "")

    }
}
