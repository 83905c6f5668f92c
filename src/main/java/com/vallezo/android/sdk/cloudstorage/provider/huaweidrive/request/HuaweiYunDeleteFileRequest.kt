/*
 * Deletes Huawei Drive files one at a time by cloud id, then reports all of them through the base
 * class's processDeleteResponse. Deleting by path does no remote work and returns an empty result,
 * which the list delete uses as its result container. fetchCloudFileList lists one level of
 * children for the base request.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.request

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.common.request.DeleteCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunService
import com.vallezo.android.sdk.data.common.exception.CloudNoteException
import com.vallezo.android.sdk.data.config.cloudnote.Provider

class HuaweiYunDeleteFileRequest(val huaweiYunProvider: HuaweiYunProvider, args: CloudFileOperation)
    : DeleteCloudFileRequest(huaweiYunProvider, args) {

    init {
        // Set at construction so provider.title in fetchCloudFileList names Huawei Drive.
        provider = Provider.HUAWEI_YUN
    }

    override fun deleteByPathList(pathList: List<String>): QueryListResult<CloudFileBean> {
        return QueryListResult()
    }

    @Throws(Exception::class)
    override fun deleteCloudFileList(dataList: MutableList<CloudFileBean>) {
        // Starts from an empty result so every entry of dataList is added once.
        val result = deleteByPathList(emptyList())
        for (fileInfo in dataList) {
            // Any error other than the ignored 400 leaves this loop before processDeleteResponse
            // runs, so files already deleted are not reported.
            deleteRemoteFile(fileInfo)
        }
        result.ensureList().addAll(dataList)
        processDeleteResponse(result)
    }

    @Throws(Exception::class)
    fun deleteRemoteFile(fileInfo: CloudFileBean) {
        // Throws if the file has no uniqueId.
        try {
            huaweiYunProvider.driveClient.executeCall { service: HuaweiYunService ->
                service.deleteFile(fileInfo.uniqueId!!)
            }
        } catch (e: CloudNoteException) {
            // A 400 response is ignored; other errors are passed on
            if (e.code != 400) {
                throw e
            }
        }
    }

    override fun fetchCloudFileList(parentId: String?): MutableList<CloudFileBean> {
        var queryArgs = CloudFileQueryArgs()
        queryArgs.provider = provider.title
        // The parent id is passed through unchanged, with no normalization.
        queryArgs.parentId = parentId
        queryArgs.limit = 100
        var request = HuaweiYunFetchAllFileListRequest(huaweiYunProvider, queryArgs)
        request.recursive = false
        val result = request.execute()
        return huaweiYunProvider.toCloudFiles(result)
    }
}
