/*
 * Fetches the metadata of one file by its id on the provider's default drive. execute puts the
 * drive id and file id into an AliYunFileBase, sends it to fetchFileById through
 * driveClient.executeCall, and returns the response body, asserted non-null with !!.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.request

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunFileBase
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunFileInfo

import retrofit2.Response

class AliYunFetchFileInfoRequest(private val provider: AliYunProvider, private val fileId: String) : RxBaseRequest<AliYunFileInfo>() {

    @Throws(Exception::class)
    override fun execute(): AliYunFileInfo {
        val args: AliYunFileBase = AliYunFileBase()
        args.driveId = provider.getDefaultDriveId()
        args.fileId = fileId
        val response: Response<AliYunFileInfo> = provider.driveClient.executeCall { service ->
            service.fetchFileById(args)
        }
        return response.body()!!
    }
}
