/*
 * Aborts running transfers for a batch of cloud files by passing each file's local path to the
 * provider's disposeTransfer. It then returns the same list unchanged, so later steps can keep
 * working on it.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.request

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean

class AbortCloudFileTransferRequest(
    private val provider: BaseCloudStorageProvider,
    private val cloudFiles: List<CloudFileBean>
) : RxBaseRequest<List<CloudFileBean>>() {

    override fun execute(): List<CloudFileBean> {
        Debug.d(AbortCloudFileTransferRequest::class.java.name, "abort cloud file transfer:${cloudFiles.size}")
        for (cloudFile in cloudFiles) {
            val localFilePath = cloudFile.localFilePath
            // Files with no local path are skipped, but they are still part of the returned list.
            if (localFilePath != null) {
                provider.disposeTransfer(localFilePath)
            }
        }
        return cloudFiles
    }
}
