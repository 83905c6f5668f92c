/*
 * Creates one AliYun folder for a CloudFileBean and reports the outcome in a ResponeData,
 * rethrowing only conflict errors. When checkExist is set and the request reports that the folder
 * already existed, code 1001 is returned with no data. Otherwise the response becomes a
 * CloudFileBean that keeps the caller's parentId.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.request.AliYunCreateFolderRequest
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.CreateCloudFolderAction
import com.vallezo.android.sdk.data.common.data.ResponeData
import com.vallezo.android.sdk.data.common.exception.CloudNoteException

class AliYunCreateFolderAction(private val provider: AliYunProvider, cloudFile: CloudFileBean)
    : CreateCloudFolderAction(cloudFile) {
    override fun getProvider(): AliYunProvider = provider

    /**
     * False by default, so an existing folder is returned as data, just like a new one.
     */
    var checkExist = false

    override fun createFolder(cloudFile: CloudFileBean): ResponeData<CloudFileBean> {
        val result = ResponeData<CloudFileBean>()
        try {
            val createFolderRequest = AliYunCreateFolderRequest(provider, cloudFile)
            val response = createFolderRequest.execute()

            when {
                checkExist && createFolderRequest.alreadyExist -> {
                    result.code = 1001
                }
                else -> {
                    val mimClouldFile = provider.toCloudFile(response)
                    // The parent id comes from the input bean, not from the converted response.
                    mimClouldFile.parentId = cloudFile.parentId
                    result.data = mimClouldFile
                }
            }
        } catch (e: Exception) {
            // Conflict errors propagate to the caller; every other exception becomes code 1001.
            if (CloudNoteException.isConflictError(e)) {
                throw e
            }
            result.run {
                //TODO : should distinguish errors.
                code = 1001
            }
        }

        return result
    }
}
