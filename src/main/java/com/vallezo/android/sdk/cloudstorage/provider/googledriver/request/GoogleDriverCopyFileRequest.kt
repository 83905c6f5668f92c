/*
 * Copies or moves Drive files for a list of operations. For each item it resolves the destination
 * and source to Drive ids, then calls GoogleDriveManager.copy with the cut flag. Ids come either
 * from the record provider, looked up by local path, or from the item's own origin. An empty dest
 * falls back to the folder from ensureRootFolderCreated, which is cached in rootFolder for the
 * life of the request. fetchCloudFileList lists a folder's children through a
 * GoogleDriverFetchFileListRequest and uses the same fallback.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver.request

import com.google.api.services.drive.model.File
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.common.request.CopyCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriveManager
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriverProvider
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.utils.GoogleDriverUtils
import com.vallezo.android.sdk.data.utils.JSONUtils

class GoogleDriverCopyFileRequest(private val googleDriverProvider: GoogleDriverProvider,
                                  args: CloudFileOperation)
    : CopyCloudFileRequest(googleDriverProvider, args) {

    private var rootFolder: File? = null

    override fun copy(dataList: MutableList<CloudFileOperation.OperationData>) {
        // Items run in order, and a failure stops the loop, so earlier items stay copied.
        dataList.forEach {
            Debug.d(this.javaClass, "operationData:${JSONUtils.toJson(it)}")
            val destId: String?
            if (it.dest.isNullOrEmpty()) {
                destId = ensureRootFolderCreated().id
            } else {
                // This branch runs only when dest is non-empty, so this forced unwrap cannot fail.
                val destLocalFileInfo = GoogleDriveManager.getCloudFileLocalPath(it.dest!!, provider.accountId)
                destId = googleDriverProvider
                        .cloudStorageRecordProvider
                        .queryFileInfoByLocalPath(destLocalFileInfo)
                        ?.uniqueId
            }
            var originId: String? = null
            if (it.origin == null) {
                // With no origin, path must be set. A null path throws here, outside the try, so
                // that error is not mapped to a standard error.
                val noteLocalFileInfo = GoogleDriveManager.getCloudFileLocalPath(it.path!!, provider.accountId)
                val model = googleDriverProvider.cloudStorageRecordProvider.queryFileInfoByLocalPath(noteLocalFileInfo)
                originId = model?.uniqueId
            } else {
                originId = it.origin
            }
            try {
                // A missing id or name makes a forced unwrap throw inside the try, so that failure
                // also passes through mapToStandardError.
                GoogleDriveManager.ourInstance.copy(provider.accountId, originId!!, it.newName!!, destId!!, cut)
            } catch (e: Exception) {
                throw GoogleDriverUtils.mapToStandardError(e)
            }
        }
    }

    private fun ensureRootFolderCreated(): File {
        if (rootFolder == null) {
            rootFolder = GoogleDriveManager.ourInstance.ensureParentFolderCreated(provider.accountId, listOf(""))
        }
        return rootFolder!!
    }

    override fun getTargetCloudPath(targetFolder: CloudFileOperation.OperationData): String? {
        return googleDriverProvider.cloudStorageRecordProvider.getCloudFilePath(targetFolder.origin, "")
    }

    override fun fetchCloudFileList(parent: CloudFileBean): MutableList<CloudFileBean> {
        // A null or empty parent id is replaced by the id of the cached fallback folder.
        val parentId = if (parent.uniqueId.isNullOrEmpty()) ensureRootFolderCreated().id else parent.uniqueId
        val args = CloudFileQueryArgs()
        args.parentId = parentId
        val className = GoogleDriverFetchFileListRequest(googleDriverProvider, args)
        // The nested request runs synchronously on the calling thread.
        val result = className.execute()
        return GoogleDriveManager.toCloudFiles(googleDriverProvider.cloudStorageRecordProvider, result.ensureList(), googleDriverProvider.accountId).toMutableList()
    }
}
