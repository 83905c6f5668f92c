/*
 * Renames a file on OneDrive for the shared rename flow in RenameCloudFileAction, and supplies the
 * provider and a folder-creation step through OneDriverCreateFolderAction. rename runs one
 * OneDriverRenameFileRequest, converts the returned file info to a CloudFileBean and returns it in
 * the result list. A conflict is reported in the result as code 1001 instead of being thrown.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.action

import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.RenameCloudFileAction
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.OneDriveProvider
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.request.OneDriverRenameFileRequest
import com.vallezo.android.sdk.data.common.exception.CloudNoteException

class OneDriverRenameFileAction(private val provider: OneDriveProvider, fileOperation: CloudFileOperation) : RenameCloudFileAction(fileOperation) {
    override fun getProvider(): OneDriveProvider = provider

    override fun createParentFolder(fileBean: CloudFileBean) =
            OneDriverCreateFolderAction(provider, fileBean).create()

    override fun rename(fileOperation: CloudFileOperation): CloudFileListResult {
        var result = CloudFileListResult()
        try {
            val fileInfo = OneDriverRenameFileRequest(provider.oneDriveClient, fileOperation)
                    .execute()
            var bean = OneDriverFileInfo.toCloudFile(provider.getCloudStorageRecordProvider(), fileInfo, provider.getAccountId())
            result.ensureList().safeAdd(bean)
            // count follows the list size after the add, so it matches whatever the list holds.
            result.count = result.ensureList().size.toLong()
        } catch (e: CloudNoteException) {
            // Only a conflict becomes a result, with code 1001 and no bean in the list. Every
            // other exception propagates to the caller.
            if (CloudNoteException.isConflictError(e)) {
                result.code = 1001
            } else {
                throw e
            }
        }
        return result
    }

}
