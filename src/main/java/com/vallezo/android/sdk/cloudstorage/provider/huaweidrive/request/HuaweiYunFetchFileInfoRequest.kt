/*
 * Fetches the metadata of one file by its id through the provider's driveClient and returns the
 * parsed body.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.request

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunFileListResult

class HuaweiYunFetchFileInfoRequest(private val provider: HuaweiYunProvider,
                                    private val fileId: String) : RxBaseRequest<HuaweiYunFileListResult.File>() {

    override fun execute(): HuaweiYunFileListResult.File {
        // The result is read straight from body(); a null body ends in a NullPointerException.
        val response: HuaweiYunFileListResult.File = provider.driveClient.executeCall { service -> service.getFile(fileId) }.body()!!
        return response
    }
}
