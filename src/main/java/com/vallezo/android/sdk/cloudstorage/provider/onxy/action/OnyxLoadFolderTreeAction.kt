/*
 * Gathers the folder tree data by listing every object in the Onyx storage and keeping only
 * entries that convert to directories. loadAllFolderResult runs OnyxFetchAllFileListRequest
 * through an OSS manager for the current cluster and converts each summary with
 * OnyxCloudUtils.toCloudFile. It returns the folders in a QueryListResult.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onxy.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.LoadFolderTreeAction
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudProvider
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudUtils
import com.vallezo.android.sdk.cloudstorage.provider.onxy.request.OnyxFetchAllFileListRequest

class OnyxLoadFolderTreeAction(private val provider: OnyxCloudProvider,
                               queryArgs: CloudFileQueryArgs) : LoadFolderTreeAction(queryArgs) {
    override fun getProvider(): OnyxCloudProvider = provider

    override fun loadAllFolderResult(): QueryListResult<CloudFileBean> {
        val fileList = mutableListOf<CloudFileBean>()
        // The !! throws if no cluster info is set.
        val ossManager = provider.getOssManager(getClusterInfo()!!)
        OnyxFetchAllFileListRequest(ossManager).execute().forEach {
            val cloudFile = OnyxCloudUtils.toCloudFile(provider.cloudStorageRecordProvider, it)
            // Files are dropped after conversion, so 10 objects with 3 folders give a list of 3
            // and count 3.
            if (cloudFile.dir) {
                fileList.add(cloudFile)
            }
        }
        val result = QueryListResult<CloudFileBean>()
        result.list = fileList
        result.count = result.ensureList().size.toLong()
        return result
    }
}
