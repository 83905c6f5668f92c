/*
 * Pages through the file query endpoint one batch at a time, hands each batch to an overridable
 * hook, and returns only the body of the last page fetched. execute() drives the loop, and fetch()
 * turns the args into a string map for baiduYunClient.queryFile, throwing on any non-successful
 * HTTP response.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.request

import androidx.annotation.WorkerThread
import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunFileResponseBody
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunQueryArgs
import com.vallezo.android.sdk.data.utils.JSONUtils

open class BaiduYunFetchAllFileListRequest(val provider: BaiduYunProvider, var queryArgs: BaiduYunQueryArgs) :
    RxBaseRequest<BaiduYunFileResponseBody>() {

    /**
     * Called on a worker thread with each fetched batch. Returning true stops paging after that
     * batch; this default never stops early.
     */
    @WorkerThread
    open fun onBatchList(list: List<BaiduYunFileInfo>): Boolean {
        return false
    }

    override fun execute(): BaiduYunFileResponseBody {
        // Each page writes start into this copy() result rather than into the object the
        // constructor received.
        queryArgs = queryArgs.copy()
        var start: Int = queryArgs.start
        var last: BaiduYunFileResponseBody
        do {
            queryArgs.start = start
            last = fetch(queryArgs)
            val list = ensureList(last.list).toMutableList()
            // Paging stops when the hook asks to or the batch is short. With limit 100, a 100-item
            // page moves start to its cursor, then a 40-item page ends the loop.
            if (onBatchList(list) || list.size < queryArgs.limit) {
                break
            }
            start = last.cursor
        } while (last.isSuccessful)
        return last
    }

    private fun fetch(queryArgs: BaiduYunQueryArgs): BaiduYunFileResponseBody {
        val map = JSONUtils.parseObject(JSONUtils.toJson(queryArgs), object : TypeReference<Map<String, String>>() {})
        val response = provider.baiduYunClient
            .executeCall {
                it.queryFile(map)
            }

        if (!response.isSuccessful) {
            throw Exception(response.raw().message)
        }
        return response.body()!!
    }
}
