/*
 * Creates one folder on the drive for the shared create-folder flow and returns the outcome as a
 * ResponeData instead of the raw API object.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.CreateCloudFolderAction
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunFileListResult
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.request.HuaweiYunCreateFolderRequest
import com.vallezo.android.sdk.data.common.data.ResponeData
import com.vallezo.android.sdk.data.common.exception.CloudNoteException

class HuaweiYunCreateFolderAction internal constructor(private val huaweiYunProvider: HuaweiYunProvider,
                                                        cloudFile: CloudFileBean)
    : CreateCloudFolderAction(cloudFile) {

    override fun getProvider(): HuaweiYunProvider {
        return huaweiYunProvider
    }

    @Throws(CloudNoteException::class)
    override fun createFolder(cloudFile: CloudFileBean): ResponeData<CloudFileBean> {
        val respData = ResponeData<CloudFileBean>()
        try {
            val request = HuaweiYunCreateFolderRequest(huaweiYunProvider, cloudFile)
            val createdFolder: HuaweiYunFileListResult.File = request.execute()
            // The converted folder gets the caller's parentId, replacing whatever toCloudFile
            // derived.
            respData.data = huaweiYunProvider.toCloudFile(createdFolder).apply {
                parentId = cloudFile.parentId
            }
        } catch (e: CloudNoteException) {
            // A 403 yields code 1001 with no data rather than an exception; every other
            // CloudNoteException code is rethrown to the caller.
            when (e.code) {
                // folder already exists
                403 -> respData.code = 1001
                else -> throw e
            }
        }
        return respData
    }
}
