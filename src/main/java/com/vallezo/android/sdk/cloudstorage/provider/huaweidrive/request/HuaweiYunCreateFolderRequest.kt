/*
 * Creates a folder on Huawei Drive from a CloudFileBean. It keeps the bean's name and parent and
 * formats its created and updated times as RFC 3339 text. It returns the created file record from
 * the response body.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.request

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.utils.AliYunUtils
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunService
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunCreateFolderParam
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunFileListResult

class HuaweiYunCreateFolderRequest(val huaweiYunProvider: HuaweiYunProvider, val cloudFile: CloudFileBean)
    : RxBaseRequest<HuaweiYunFileListResult.File>() {

    override fun execute(): HuaweiYunFileListResult.File {
        // Throws if the bean has no name.
        val name = cloudFile.name!!
        // The service takes parents as an array, and here it holds just the normalized parent id.
        val parentFolder = arrayOf(AliYunUtils.normalizeToCloudParentId(cloudFile.parentId))
        val createdTime = DateTimeUtil.DATE_FORMAT_RFC3339.format(cloudFile.createdAt)
        val editedTime = DateTimeUtil.DATE_FORMAT_RFC3339.format(cloudFile.updatedAt)
        val param = HuaweiYunCreateFolderParam(name, parentFolder, createdTime, editedTime)
        // Throws if the response has no body.
        return huaweiYunProvider.driveClient.executeCall { service: HuaweiYunService -> service.createFolder(param) }.body()!!
    }
}
