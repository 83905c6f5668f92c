/*
 * Renames one drive file described by a CloudFileOperation. Its dataJson is parsed as a list of
 * OperationData, and the first entry's origin and newName become the file id and new name of an
 * AliYunFileRename on the provider's default drive. The request goes through
 * driveClient.executeCall, and the response body, the updated AliYunFileInfo, is returned.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.request

import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunFileRename
import com.vallezo.android.sdk.data.utils.JSONUtils

class AliYunRenameFileRequest(val provider: AliYunProvider, val args: CloudFileOperation) : RxBaseRequest<AliYunFileInfo>() {

    override fun execute(): AliYunFileInfo {
        // Only the first parsed entry is renamed and any further entries are ignored; an empty
        // list makes first() throw NoSuchElementException.
        val data = JSONUtils.parseObject(args.dataJson, object : TypeReference<List<CloudFileOperation.OperationData>>() {})?.first()
        return renameFile(data!!)
    }

    fun renameFile(data: CloudFileOperation.OperationData): AliYunFileInfo {
        val rename = AliYunFileRename()
        rename.driveId = provider.defaultDriveId
        rename.fileId = data.origin
        rename.name = data.newName

        return provider.driveClient.executeCall { service ->
            service.renameFile(rename)
        }.body()!!
    }
}
