/*
 * Google Drive hook for the shared delete action: runs the delete request for the whole operation
 * and copies its code, list and count into a fresh CloudFileListResult.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.DeleteCloudFileAction
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriverProvider
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.request.GoogleDriverDeleteFileRequest

class GoogleDriverDeleteFileAction(private val googleDriverProvider: GoogleDriverProvider,
                               fileOperation: CloudFileOperation
) : DeleteCloudFileAction(fileOperation) {

    override fun getProvider(): GoogleDriverProvider {
        return googleDriverProvider
    }

    override fun deleteCloudData(): CloudFileListResult {
        val request = GoogleDriverDeleteFileRequest(googleDriverProvider, fileOperation)
        val result = request.execute()
        val listResult = CloudFileListResult()
        listResult.code = result.code
        listResult.list = result.ensureList()
        // Unlike the copy action, the count is taken from the request result instead of being
        // recomputed from the list size.
        listResult.count = result.count
        return listResult
    }
}
