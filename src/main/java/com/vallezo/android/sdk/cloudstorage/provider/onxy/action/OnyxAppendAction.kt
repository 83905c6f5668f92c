/*
 * Uploads files to Onyx cloud storage through the UploadFileAction base. Each file becomes an
 * OnyxAppendFileRequest on an OSS manager for the current clusterInfo. The ObjectMetadata that
 * each request returns is turned back into a CloudFileBean via OnyxCloudUtils and the provider's
 * record store.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onxy.action

import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.UploadFileAction
import com.vallezo.android.sdk.cloudstorage.provider.common.request.TransferCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudProvider
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudUtils
import com.vallezo.android.sdk.cloudstorage.provider.onxy.request.OnyxAppendFileRequest

class OnyxAppendAction(private val onyxCloudProvider: OnyxCloudProvider, files: List<CloudFileBean>) : UploadFileAction<ObjectMetadata>(files) {
    override fun getProvider(): OnyxCloudProvider {
        return onyxCloudProvider
    }

    override fun toCloudFile(data: ObjectMetadata): CloudFileBean {
        return OnyxCloudUtils.toCloudFile(onyxCloudProvider.cloudStorageRecordProvider, data)
    }

    override fun createUploadRequest(cloudFile: CloudFileBean): TransferCloudFileRequest<ObjectMetadata> {
        // clusterInfo must be set before any request is created, since the !! throws
        // NullPointerException when it is null.
        val ossManager = onyxCloudProvider.getOssManager(clusterInfo!!)
        return OnyxAppendFileRequest(ossManager, cloudFile)
    }
}
