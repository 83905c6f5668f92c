/*
 * Deletes OneDrive files for the shared delete workflow by sending one OneDriverDeleteFileRequest
 * and copying its code, list and count into a CloudFileListResult.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.DeleteCloudFileAction
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.OneDriveProvider
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.request.OneDriverDeleteFileRequest

class OneDriverDeleteFileAction(private val provider: OneDriveProvider,
                                fileOperation: CloudFileOperation) : DeleteCloudFileAction(fileOperation) {

    override fun deleteCloudData(): CloudFileListResult {
        // The whole operation is handed to a single request object; this action does not split it
        // per file.
        val result = OneDriverDeleteFileRequest(provider, fileOperation).execute()
        val fileListResult = CloudFileListResult()
        fileListResult.code = result.code
        fileListResult.list = result.ensureList()
        // Count is taken from the request result as reported; unlike the copy action, it is not
        // recomputed from the list size.
        fileListResult.count = result.count
        return fileListResult
    }


    override fun getProvider(): OneDriveProvider = provider
}
