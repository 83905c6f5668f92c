/*
 * Creates a Baidu Yun folder by sending the query args as a string map together with their method
 * value, and returns the parsed response body or throws on a non-2xx reply.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.request

import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunFileResponseBody
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunQueryArgs
import com.vallezo.android.sdk.data.utils.JSONUtils

class BaiduYunCreateFolderRequest(val baiduYunProvider: BaiduYunProvider, val queryArgs: BaiduYunQueryArgs) : RxBaseRequest<BaiduYunFileResponseBody>() {
    override fun execute(): BaiduYunFileResponseBody {
        val method = queryArgs.method
        // method is read and cleared before serializing, so it goes as its own argument and stays
        // out of paramsMap. The caller's queryArgs keeps a null method afterward.
        queryArgs.method = null
        val paramsMap: Map<String, String> = JSONUtils.parseObject(JSONUtils.toJson(queryArgs), object : TypeReference<Map<String, String>>() {})!!
        val response = baiduYunProvider.baiduYunClient.executeCall {
            it.createFolder(method, paramsMap)
        }
        if (!response.isSuccessful) {
            throw Exception(response.raw().message)
        }
        return response.body()!!
    }

}
