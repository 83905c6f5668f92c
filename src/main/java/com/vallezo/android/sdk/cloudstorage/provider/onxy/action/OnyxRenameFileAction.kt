/*
 * Renames a file in the Onyx storage and reports either the renamed entry or a conflict code.
 * rename runs OnyxRenameFileRequest through an OSS manager for the current cluster and converts
 * the returned summary into a CloudFileBean. createParentFolder creates nothing and emits an empty
 * result, so no folder step happens before the rename.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onxy.action

import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.RenameCloudFileAction
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudProvider
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudUtils
import com.vallezo.android.sdk.cloudstorage.provider.onxy.request.OnyxRenameFileRequest
import io.reactivex.rxjava3.core.Observable
import onyx.org.apache.commons.io.FileExistsException

class OnyxRenameFileAction(private val provider: OnyxCloudProvider,
                           fileOperation: CloudFileOperation
) : RenameCloudFileAction(fileOperation) {
    override fun getProvider(): OnyxCloudProvider = provider

    override fun createParentFolder(fileBean: CloudFileBean): Observable<CloudFileListResult> {
        return Observable.just(CloudFileListResult())
    }

    override fun rename(fileOperation: CloudFileOperation): CloudFileListResult {
        // On success the result holds exactly one file and count 1.
        var result = CloudFileListResult()
        try {
            val ossManager = provider.getOssManager(getClusterInfo()!!)
            val fileSummary = OnyxRenameFileRequest(provider, ossManager, fileOperation).execute()
            val newFile = OnyxCloudUtils.toCloudFile(provider.cloudStorageRecordProvider, fileSummary)
            result.ensureList().safeAdd(newFile)
            result.count = result.ensureList().size.toLong()
        } catch (e: FileExistsException) {
            result.code = 1001
        }
        return result
    }

}
