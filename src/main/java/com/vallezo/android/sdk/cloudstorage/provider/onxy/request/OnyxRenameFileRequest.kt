/*
 * Renames a cloud object by copying it and then deleting the source. The operation's JSON holds a
 * list of operation entries; only the first is used, and its dest is cleared before copySmallFile
 * runs.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onxy.request

import com.alibaba.fastjson2.TypeReference
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudProvider
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudUtils
import com.vallezo.android.sdk.data.common.oss.RxOSSManager
import com.vallezo.android.sdk.data.utils.JSONUtils

class OnyxRenameFileRequest(private val cloudProvider: OnyxCloudProvider,
                            private val ossManager: RxOSSManager,
                            private val fileOperation: CloudFileOperation) : RxBaseRequest<ObjectMetadata>() {
    override fun execute(): ObjectMetadata {
        // A null parse result throws at !!, and an empty list throws at first().
        val operationData = JSONUtils.parseObject(fileOperation.dataJson,
                object : TypeReference<List<CloudFileOperation.OperationData>>() {
                })!!.first()!!
        operationData.dest = null
        val objectMetadata =
                OnyxCloudUtils.copySmallFile(cloudProvider.cloudStorageRecordProvider, ossManager, operationData, true)
        // Deletion runs only after the copy returns, so a failed copy leaves the source in place.
        // The source key comes from the "src" entry of the copy's raw metadata.
        ossManager.deleteFile(objectMetadata.rawMetadata["src"].toString())
        return objectMetadata
    }
}
