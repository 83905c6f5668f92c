/*
 * Renames or moves a Dropbox file and reports expected failures as numbered result codes instead
 * of exceptions. rename runs the request synchronously, stores the returned entry as a bean, and
 * maps conflict and malformed-path relocation errors to their own codes. createParentFolder
 * delegates to the folder-creation action.
 */
package com.vallezo.android.sdk.cloudstorage.provider.dropbox.action

import com.dropbox.core.v2.files.Metadata
import com.dropbox.core.v2.files.RelocationErrorException
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.RenameCloudFileAction
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxProvider
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxUtils
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.request.DropBoxRenameFileRequest

import io.reactivex.rxjava3.core.Observable

class DropBoxRenameFileAction(private val dropBoxProvider: DropBoxProvider, fileOperation: CloudFileOperation) : RenameCloudFileAction(fileOperation) {

    override fun getProvider(): DropBoxProvider = dropBoxProvider

    override fun createParentFolder(fileBean: CloudFileBean): Observable<CloudFileListResult> {
        return DropBoxCreateFolderAction(provider, fileBean).create()
    }

    override fun rename(fileOperation: CloudFileOperation): CloudFileListResult {
        var result = CloudFileListResult()
        try {
            val metadata = DropBoxRenameFileRequest(provider.dbxClient, fileOperation).execute()
            // Code 0 means the request returned metadata; a null return gives code 2 with an empty
            // list and a count of 0.
            result.code = if (metadata != null) {
                0
            } else {
                2
            }
            metadata?.apply {
                result.ensureList().safeAdd(DropBoxUtils.toCloudFile(provider.cloudStorageRecordProvider, this, provider.accountId))
            }
            result.count = result.ensureList().size.toLong()
        } catch (e: RelocationErrorException) {
            // Only the error's toValue is checked: a conflict gives 1001, a malformed path gives
            // 1000, and any other relocation error is rethrown to the caller.
            if (e.errorValue.toValue.isConflict) {

                //处理操作冲突
                result.code = 1001
            } else if (e.errorValue.toValue.isMalformedPath) {

                //处理路径格式不合法
                result.code = 1000
            } else {
                throw e
            }
        }
        return result
    }
}
