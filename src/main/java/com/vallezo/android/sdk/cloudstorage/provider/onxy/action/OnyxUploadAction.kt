/*
 * Plugs the Onyx storage into the shared upload flow of UploadFileAction, typed on the OSS SDK's
 * ObjectMetadata. createUploadRequest makes an OnyxUploadRequest for each file using an OSS
 * manager for the current cluster. toCloudFile turns ObjectMetadata, the same type the request is
 * parameterized with, back into a CloudFileBean.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onxy.action

import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.UploadFileAction
import com.vallezo.android.sdk.cloudstorage.provider.common.request.TransferCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudProvider
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudUtils
import com.vallezo.android.sdk.cloudstorage.provider.onxy.request.OnyxUploadRequest

class OnyxUploadAction(private val provider: OnyxCloudProvider, files: MutableList<CloudFileBean>
) : UploadFileAction<ObjectMetadata>(files) {
    override fun getProvider(): OnyxCloudProvider = provider

    override fun toCloudFile(metadata: ObjectMetadata): CloudFileBean {
        return OnyxCloudUtils.toCloudFile(provider.cloudStorageRecordProvider, metadata)
    }

    override fun createUploadRequest(cloudFile: CloudFileBean): TransferCloudFileRequest<ObjectMetadata> {
        // A manager is fetched for each file's request, and the !! throws if no cluster info is
        // set.
        val ossManager = provider.getOssManager(getClusterInfo()!!)
        return OnyxUploadRequest(ossManager, cloudFile)
    }

}
