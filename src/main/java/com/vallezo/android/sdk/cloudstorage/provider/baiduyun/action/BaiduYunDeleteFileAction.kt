/*
 * Deletes Baidu Yun files for the shared delete action. deleteCloudData runs a single delete
 * request for the whole operation and copies its code, list and count into the result the base
 * action expects.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.request.BaiduYunDeleteFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.DeleteCloudFileAction

class BaiduYunDeleteFileAction (private val provider: BaiduYunProvider, fileOperation: CloudFileOperation): DeleteCloudFileAction(fileOperation) {
    override fun getProvider(): BaiduYunProvider = provider

    override fun deleteCloudData(): CloudFileListResult {
        val request = BaiduYunDeleteFileRequest(provider, fileOperation)
        val result = request.execute()
        // The request's list and count pass through unchanged, unlike the copy action, which keeps
        // only the first file.
        return CloudFileListResult().apply {
                code = result.code
                list = result.list
                count = result.count
        }
    }
}
