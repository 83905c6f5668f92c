/*
 * Renames one drive file. The operation's dataJson is parsed as a list of OperationData, and the
 * first entry supplies the file id (origin) and the new name, which are sent as an update through
 * driveClient.executeCall.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.request

import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunFileListResult
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunUpdateParam
import com.vallezo.android.sdk.data.utils.JSONUtils

class HuaweiYunRenameFileRequest(val huaweiYunProvider: HuaweiYunProvider, val args: CloudFileOperation)
    : RxBaseRequest<HuaweiYunFileListResult.File>() {

    override fun execute(): HuaweiYunFileListResult.File {
        val dataList = JSONUtils.parseObject(args.dataJson, object: TypeReference<List<CloudFileOperation.OperationData>>() {})
        // Only the first entry is applied, and a null or empty parsed list throws here instead of
        // returning.
        return renameFile(dataList?.first()!!)
    }

    private fun renameFile(data:CloudFileOperation.OperationData): HuaweiYunFileListResult.File {
        val param = HuaweiYunUpdateParam(data.newName)
        val fileId = data.origin!!
        // The returned value is the response body, the file record as the drive reports it after
        // the update.
        return huaweiYunProvider.driveClient.executeCall {
            it.updateFile(fileId, param)
        }.body()!!
    }

}
