/*
 * Renames cloud files through the Baidu Yun file manager endpoint. It passes the operation's JSON
 * data and the title of its strategy. Any unsuccessful HTTP response is thrown as a plain
 * exception carrying the raw message.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.request

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunService
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunFileResponseBody

class BaiduYunRenameFileRequest(provider: BaiduYunProvider, args: CloudFileOperation) :
        RxBaseRequest<BaiduYunFileResponseBody>() {
    private val provider = provider
    private val operation = args
    override fun execute(): BaiduYunFileResponseBody {
        val response = provider.baiduYunClient.executeCall { service: BaiduYunService ->
            service.operateFile("filemanager", "rename", 0, operation.dataJson, operation.strategy.title)
        }
        if (!response.isSuccessful) {
            throw Exception(response.raw().message)
        }
        // A successful response is assumed to have a body.
        return response.body()!!
    }
}
