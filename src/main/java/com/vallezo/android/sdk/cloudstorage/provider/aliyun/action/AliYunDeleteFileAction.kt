/*
 * Sends one AliYun delete request for the whole file operation and copies its code, list and count
 * into a new CloudFileListResult for the base DeleteCloudFileAction.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.request.AliYunDeleteFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.DeleteCloudFileAction

class AliYunDeleteFileAction(private val aliYunProvider: AliYunProvider, fileOperation: CloudFileOperation)
    : DeleteCloudFileAction(fileOperation) {
    override fun getProvider() = aliYunProvider

    override fun deleteCloudData(): CloudFileListResult {
        // provider resolves to the getProvider() override, so the request uses aliYunProvider.
        val deleteFileRequest = AliYunDeleteFileRequest(provider, fileOperation)
        deleteFileRequest.execute().also { result ->
            return CloudFileListResult().also {
                it.code = result.code
                it.list = result.ensureList()
                it.count = result.count
            }
        }
    }
}
