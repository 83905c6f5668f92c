/*
 * Copies or moves Huawei Drive files for each operation entry by turning local paths into cloud
 * ids through the record provider, then calling the drive service. copy picks the update (move)
 * call when the inherited cut flag is set and the copy call otherwise. copyFile and moveFile run
 * one synchronous call through the drive client and return the response body. getTargetCloudPath
 * and fetchCloudFileList answer the base request's path and one-level child-listing lookups.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.request

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.utils.AliYunUtils
import com.vallezo.android.sdk.cloudstorage.provider.common.request.CopyCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunService
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunCopyParam
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunFileListResult
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunUpdateParam
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.utils.HuaweiYunUtils
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.utils.JSONUtils
import java.io.File
import org.apache.commons.lang3.StringUtils

class HuaweiYunCopyFileRequest(val huaweiYunProvider: HuaweiYunProvider, args: CloudFileOperation)
    : CopyCloudFileRequest(huaweiYunProvider, args) {

    override fun copy(dataList: MutableList<CloudFileOperation.OperationData>) {
        Debug.d(HuaweiYunCopyFileRequest::class.java, "copy cloud file list:" + dataList.size)
        // Entries are handled in order with nothing caught, so an exception on one entry stops the
        // rest, and entries already done stay done.
        for (data in dataList) {
            Debug.d(HuaweiYunCopyFileRequest::class.java, "operationData:" + JSONUtils.toJson(data))
            // A missing or lone-separator destination maps to the normalized id for a null parent;
            // any other destination is looked up and can still come back null if no record
            // matches.
            val destCloudFileId: String? = if (!data.dest.isNullOrEmpty() && !StringUtils.equals(data.dest, File.separator)) {
                huaweiYunProvider.cloudStorageRecordProvider.queryFileInfoByLocalPath(HuaweiYunUtils.getCloudFileLocalPath(huaweiYunProvider, data.dest!!))?.uniqueId
            } else {
                HuaweiYunUtils.normalizeToCloudParentId(null)
            }
            // An explicit origin id wins over resolving the local path.
            val id = data.origin ?: data.path?.let {
                huaweiYunProvider.cloudStorageRecordProvider.queryFileInfoByLocalPath(HuaweiYunUtils.getCloudFileLocalPath(huaweiYunProvider, it))?.uniqueId
            }
            // Throws if no record exists for the id, including when both origin and path are null.
            val fileInfo = huaweiYunProvider.cloudStorageRecordProvider.queryFileInfo(id)!!
            val parentId = fileInfo.parentId
            val originParentId = HuaweiYunUtils.normalizeToCloudParentId(parentId)
            if (cut) {
                // The original parent id goes along with the new parent so the service can move
                // the file out of its current folder.
                val param = HuaweiYunUpdateParam(data.newName, destCloudFileId, originParentId)
                moveFile(id!!, param)
            } else {
                // Copy needs a non-null new name and destination; either being null throws here.
                val param = HuaweiYunCopyParam(data.newName!!, arrayOf(destCloudFileId!!))
                copyFile(id!!, param)
            }
        }
    }

    override fun getTargetCloudPath(targetFolder: CloudFileOperation.OperationData): String? {
        val parentId = targetFolder.origin
        // The origin id is taken as the folder's cloud id and turned into a slash-separated path
        // from stored records.
        return huaweiYunProvider.cloudStorageRecordProvider.getCloudFilePath(parentId, "/")
    }

    @Throws(Exception::class)
    fun copyFile(fileId: String, copyParam: HuaweiYunCopyParam): HuaweiYunFileListResult.File {
        // Throws if the response has no body.
        return huaweiYunProvider.driveClient.executeCall { service: HuaweiYunService -> service.copyFile(fileId, copyParam) }.body()!!
    }

    @Throws(Exception::class)
    fun moveFile(fileId: String, updateParam: HuaweiYunUpdateParam): HuaweiYunFileListResult.File {
        return huaweiYunProvider.driveClient.executeCall { service: HuaweiYunService -> service.updateFile(fileId, updateParam) }.body()!!
    }

    override fun fetchCloudFileList(parent: CloudFileBean): MutableList<CloudFileBean> {
        val cloudFileId = parent.uniqueId
        var queryArgs = CloudFileQueryArgs()
        queryArgs.provider = Provider.HUAWEI_YUN.title
        queryArgs.parentId = AliYunUtils.normalizeToCloudParentId(cloudFileId)
        // One non-recursive listing of direct children with a limit of 100, converted to
        // CloudFileBean through the provider.
        queryArgs.limit = 100
        var request = HuaweiYunFetchAllFileListRequest(huaweiYunProvider, queryArgs)
        request.recursive = false
        val result = request.execute()
        val fileList: MutableList<CloudFileBean> = huaweiYunProvider.toCloudFiles(result)
        return fileList
    }
}
