/*
 * Creates a folder in Onyx cloud storage for the CreateCloudFolderAction base. createFolder builds
 * the folder's full path from its parent's recorded cloud path and sends an
 * OnyxCreateFolderRequest. The resulting metadata is wrapped as a CloudFileBean inside a
 * ResponeData. A folder that already exists is reported through a code, not an exception.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onxy.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.CreateCloudFolderAction
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudProvider
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudUtils
import com.vallezo.android.sdk.cloudstorage.provider.onxy.request.OnyxCreateFolderRequest
import com.vallezo.android.sdk.data.common.data.ResponeData
import onyx.org.apache.commons.io.FileExistsException
import onyx.org.apache.commons.io.FilenameUtils

class OnyxCreateFolderAction(private val onyxCloudProvider: OnyxCloudProvider, cloudFile: CloudFileBean)
    : CreateCloudFolderAction(cloudFile) {

    override fun getProvider(): OnyxCloudProvider {
        return onyxCloudProvider
    }

    @Throws(Exception::class)
    override fun createFolder(cloudFile: CloudFileBean): ResponeData<CloudFileBean> {
        val data: ResponeData<CloudFileBean> = ResponeData()
        try {
            val ossManager = onyxCloudProvider.getOssManager(clusterInfo!!)
            val metadata = OnyxCreateFolderRequest(ossManager, resolveCloudFilePath(cloudFile)).execute()
            data.data = OnyxCloudUtils.toCloudFile(onyxCloudProvider.cloudStorageRecordProvider, metadata)
        } catch (e: FileExistsException) {
            // folder already exists
            data.code = 1001
        }

        return data
    }

    private fun resolveCloudFilePath(cloudFile: CloudFileBean): String {
        val parentPath = onyxCloudProvider.cloudStorageRecordProvider.getCloudFilePath(cloudFile.parentId, "")
        // With a null or empty parent path, the name alone is the path. Otherwise, a parent docs
        // and a name notes give docs/notes when the separator is a slash.
        if (parentPath.isNullOrEmpty()) {
            return cloudFile.name!!
        }
        return FilenameUtils.concat(parentPath, cloudFile.name)
    }
}
