/*
 * Runs a Baidu Yun file search with the given query arguments and wraps the hits in a
 * QueryListResult. The arguments are flattened into a string map for the call. An unsuccessful
 * HTTP response throws, while an API-level errno is reported through the result's code instead.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.request

import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunFileResponseBody
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunQueryArgs
import com.vallezo.android.sdk.data.utils.JSONUtils
import org.apache.commons.lang3.BooleanUtils

class BaiduYunSearchFileRequest(provider: BaiduYunProvider, args: BaiduYunQueryArgs) :
        RxBaseRequest<QueryListResult<BaiduYunFileInfo>>() {
    private val provider = provider
    private val queryArgs = args

    /**
     * fetchSource is always 1. The list is copied into a mutable list, or stays null if the body
     * had none.
     */
    override fun execute(): QueryListResult<BaiduYunFileInfo> {
        val responseBody = searchFile(queryArgs)
        val result = QueryListResult<BaiduYunFileInfo>()
        result.fetchSource = 1
        result.list = responseBody.list?.toMutableList()
        // A zero errno leaves the result's code at its default value.
        if (responseBody.errno != 0) {
            result.code = responseBody.errno
        }
        return result
    }

    private fun searchFile(args: BaiduYunQueryArgs): BaiduYunFileResponseBody {
        val body = JSONUtils.parseObject(JSONUtils.toJson(args), object : TypeReference<MutableMap<String, String>>() {})
        // The recursion key is dropped from the request unless its value reads as true. This means
        // non-recursive searches send no recursion parameter at all.
        if (!BooleanUtils.toBoolean(args.recursion) && body != null) {
            body.remove("recursion")
        }
        val response = provider.baiduYunClient.executeCall { it.searchFile(body)}
        if (!response.isSuccessful) {
            throw Exception(response.raw().message)
        }
        return response.body()!!
    }
}
