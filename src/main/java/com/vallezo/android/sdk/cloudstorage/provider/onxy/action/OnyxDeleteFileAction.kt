/*
 * Deletes the Onyx cloud files named in a CloudFileOperation for the DeleteCloudFileAction base.
 * It runs one OnyxDeleteFileRequest on an OSS manager for the current clusterInfo, then copies the
 * request's code, list and count into a CloudFileListResult.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onxy.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.DeleteCloudFileAction
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudProvider
import com.vallezo.android.sdk.cloudstorage.provider.onxy.request.OnyxDeleteFileRequest

class OnyxDeleteFileAction(private val onyxCloudProvider: OnyxCloudProvider, fileOperation: CloudFileOperation) : DeleteCloudFileAction(fileOperation) {
    override fun getProvider(): OnyxCloudProvider {
        return onyxCloudProvider
    }

    @Throws(Exception::class)
    override fun deleteCloudData(): CloudFileListResult {
        val ossManager = onyxCloudProvider.getOssManager(clusterInfo!!)
        val data = OnyxDeleteFileRequest(onyxCloudProvider, ossManager, fileOperation).execute()
        val result = CloudFileListResult()
        result.code = data.code
        result.list = data.ensureList()
        // count is taken from the request as it stands, not recomputed from the list as in the
        // copy action.
        result.count = data.count
        return result
    }
}
