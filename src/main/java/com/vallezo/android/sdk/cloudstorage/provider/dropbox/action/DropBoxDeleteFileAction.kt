/*
 * Deletes Dropbox files for the shared delete action by running DropBoxDeleteFileRequest on the
 * whole operation, then copies its code, list and count into a CloudFileListResult.
 */
package com.vallezo.android.sdk.cloudstorage.provider.dropbox.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.DeleteCloudFileAction
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxProvider
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.request.DropBoxDeleteFileRequest

class DropBoxDeleteFileAction(
    val dropBoxProvider: DropBoxProvider,
    fileOperation: CloudFileOperation
) : DeleteCloudFileAction(fileOperation) {

    override fun deleteCloudData(): CloudFileListResult {
        val result: QueryListResult<CloudFileBean> = DropBoxDeleteFileRequest(dropBoxProvider, fileOperation)
            .execute()
        val finalResult = CloudFileListResult()
        finalResult.code = result.code
        finalResult.list = result.ensureList()
        // Count is taken from the request result as is, not from the list size, unlike the copy
        // action.
        finalResult.count = result.count
        return finalResult
    }

    override fun getProvider(): DropBoxProvider {
        return dropBoxProvider
    }
}
