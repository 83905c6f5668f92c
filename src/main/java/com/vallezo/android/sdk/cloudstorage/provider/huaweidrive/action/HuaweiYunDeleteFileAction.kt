/*
 * Supplies the drive-specific delete step for the shared DeleteCloudFileAction: it runs a blocking
 * delete request for the operation and copies its code, list and count into a CloudFileListResult
 * unchanged.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.DeleteCloudFileAction
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.request.HuaweiYunDeleteFileRequest

class HuaweiYunDeleteFileAction internal constructor(private val huaweiYunProvider: HuaweiYunProvider,
                                                      fileOperation: CloudFileOperation)
    : DeleteCloudFileAction(fileOperation) {

    override fun getProvider(): HuaweiYunProvider {
        return huaweiYunProvider
    }

    override fun deleteCloudData(): CloudFileListResult {
        val request = HuaweiYunDeleteFileRequest(huaweiYunProvider, fileOperation)
        val result: QueryListResult<CloudFileBean> = request.execute()
        return CloudFileListResult().apply {
            code = result.code
            // Unlike the copy action, every returned entry is kept, and the count comes from the
            // request rather than the list size.
            list = result.ensureList()
            count = result.count
        }
    }
}
