/*
 * Renames a cloud file on AliYun for the shared rename action and reports a name conflict as code
 * 1001 in the result instead of throwing. createParentFolder builds the parent through
 * AliYunCreateFolderAction.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.request.AliYunRenameFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.RenameCloudFileAction
import com.vallezo.android.sdk.data.common.exception.CloudNoteException
import io.reactivex.rxjava3.core.Observable

class AliYunRenameFileAction(
    private val provider: AliYunProvider,
    fileOperation: CloudFileOperation
) : RenameCloudFileAction(fileOperation) {
    override fun getProvider(): AliYunProvider = provider

    override fun createParentFolder(fileBean: CloudFileBean): Observable<CloudFileListResult> {
        return AliYunCreateFolderAction(provider, fileBean).create()
    }

    /**
     * On success the result holds the renamed file converted by the provider; if the target name
     * already exists, the list stays empty and code is 1001.
     */
    override fun rename(fileOperation: CloudFileOperation): CloudFileListResult {
        val cloudFileListResult = CloudFileListResult()
        try {
            val result = AliYunRenameFileRequest(provider, fileOperation).execute()
            if (result.exist) {
                // 1001: a file with the target name already exists
                cloudFileListResult.code = 1001
            } else {
                cloudFileListResult.ensureList().add(provider.toCloudFile(result))
            }
        } catch (e: CloudNoteException) {
            // 409: the server reports a name conflict
            if (e.code == 409) {
                cloudFileListResult.code = 1001
            }
        }
        return cloudFileListResult
    }
}
