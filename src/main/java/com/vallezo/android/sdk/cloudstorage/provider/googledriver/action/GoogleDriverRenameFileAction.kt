/*
 * Renames a Drive file and reports the outcome as a CloudFileListResult, with folder creation for
 * a missing parent delegated to the create-folder action. The rename request returns the updated
 * remote file. That file is converted to a bean and given path information based on the parent of
 * the original file as recorded locally.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver.action

import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.RenameCloudFileAction
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriveManager
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriverProvider
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.request.GoogleDriverRenameFileRequest

import io.reactivex.rxjava3.core.Observable

class GoogleDriverRenameFileAction(private val googleDriverProvider: GoogleDriverProvider, fileOperation: CloudFileOperation) : RenameCloudFileAction(fileOperation) {
    override fun getProvider() = googleDriverProvider

    override fun createParentFolder(fileBean: CloudFileBean): Observable<CloudFileListResult> {
        return GoogleDriverCreateFolderAction(googleDriverProvider, fileBean).create()
    }

    /**
     * Result codes: 0 with one bean when Drive returns the renamed file, 2 when it returns null,
     * and 1001 when any exception is thrown, including one from the !! on operationData. count is
     * set to the list size only on the first two paths, giving 1 or 0.
     */
    override fun rename(fileOperation: CloudFileOperation): CloudFileListResult {
        val result = CloudFileListResult()
        try {
            val request = GoogleDriverRenameFileRequest(googleDriverProvider, fileOperation)
            val remoteFile = request.execute()
            val operationData = request.operationData
            if (remoteFile != null) {
                result.code = 0
                val cloudFile = GoogleDriveManager.toCloudFile(getProvider().cloudStorageRecordProvider,
                        remoteFile, googleDriverProvider.accountId)
                // A null originFile passes a null parentId to setFileInfoPath.
                val originFile = googleDriverProvider.cloudStorageRecordProvider.queryFileInfo(operationData!!.origin)
                GoogleDriveManager.setFileInfoPath(getProvider().cloudStorageRecordProvider, originFile?.parentId, listOf(cloudFile))
                result.ensureList().safeAdd(cloudFile)
            } else {
                result.code = 2
            }
            result.count = result.ensureList().size.toLong()
        } catch (e: Exception) {
            result.code = 1001
        }
        return result
    }
}
