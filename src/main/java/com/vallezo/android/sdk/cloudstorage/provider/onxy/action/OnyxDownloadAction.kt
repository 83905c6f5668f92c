/*
 * Downloads Onyx cloud files through the DownloadFileAction base. Each file gets an
 * OnyxDownloadRequest on an OSS manager for the current clusterInfo. fetchFileInfoFromCloud reads
 * an object's metadata directly and builds a CloudFileBean from it.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onxy.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.DownloadFileAction
import com.vallezo.android.sdk.cloudstorage.provider.common.request.TransferCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudProvider
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudUtils
import com.vallezo.android.sdk.cloudstorage.provider.onxy.request.OnyxDownloadRequest
import com.vallezo.android.sdk.data.common.oss.GetObjectBean

class OnyxDownloadAction(private val onyxCloudProvider: OnyxCloudProvider, files: MutableList<CloudFileBean>)
    : DownloadFileAction<OnyxDownloadRequest>(files) {
    override fun getProvider(): OnyxCloudProvider {
        return onyxCloudProvider
    }

    override fun createDownloadRequest(cloudFile: CloudFileBean): TransferCloudFileRequest<OnyxDownloadRequest> {
        val ossManager = getProvider().getOssManager(clusterInfo!!)
        return OnyxDownloadRequest(ossManager, cloudFile)
    }

    @Throws(Exception::class)
    override fun fetchFileInfoFromCloud(fileBean: CloudFileBean): CloudFileBean {
        // The object key is the prefix that getBaseListObjectBean computes from the file's
        // cloudFilePath.
        val getObjectBean = GetObjectBean(OnyxCloudUtils.getBaseListObjectBean(fileBean.cloudFilePath).prefix)
        // syncGetObject fetches the object synchronously, blocking the calling thread until the
        // object's metadata is returned.
        val result = onyxCloudProvider.getOssManager(clusterInfo!!).syncGetObject(getObjectBean)
        val file = OnyxCloudUtils.toCloudFile(onyxCloudProvider.cloudStorageRecordProvider, result.metadata)
        // The input bean's parentId is carried over to the bean built from metadata, so the result
        // stays in the same folder as the input.
        file.parentId = fileBean.parentId
        return file
    }
}
