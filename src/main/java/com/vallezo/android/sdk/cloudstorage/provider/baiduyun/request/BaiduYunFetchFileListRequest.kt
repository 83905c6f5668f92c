/*
 * Builds one page of a folder listing by downloading the whole folder in chunks of 1000 and
 * slicing out the window the caller asked for. execute() wraps the fetchAllFiles() result in a
 * QueryListResult and maps a nonzero errno to a standard error code. fetchAllFiles() calls
 * fetchResponse() once per chunk; fetchResponse() resolves the parent id to a path and throws on
 * any non-successful HTTP response.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.request

import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.safelySubList
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunFileResponseBody
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunQueryArgs
import retrofit2.Response
import kotlin.math.min

class BaiduYunFetchFileListRequest(val provider: BaiduYunProvider, val queryArgs: CloudFileQueryArgs) : RxBaseRequest<QueryListResult<BaiduYunFileInfo>>() {
    override fun execute(): QueryListResult<BaiduYunFileInfo> {
        val apiResult = fetchAllFiles()
        val result = QueryListResult<BaiduYunFileInfo>()
        result.fetchSource = 1
        result.list = apiResult.list?.toMutableList()
        // A nonzero errno sets the code, but the list is still filled from the same body.
        if (apiResult.errno != 0) {
            Debug.i(BaiduYunFetchFileListRequest::class.java,"baiduyun errno:${apiResult.errno}")
            result.code = apiResult.mapToStandardError()
        }
        return result
    }


    private fun fetchResponse(queryArgs: CloudFileQueryArgs): Response<BaiduYunFileResponseBody> {
        val response = provider.baiduYunClient
            .executeCall {
                it.fetchFiles(
                    method = "list",
                    web = "web",
                    dir = provider.cloudStorageRecordProvider.getCloudFilePath(queryArgs.parentId, "/"),
                    offset = queryArgs.offset.toInt(),
                    limit = queryArgs.limit,
                    sortBy = BaiduYunQueryArgs.getSortBy(queryArgs.sortBy),
                    order = BaiduYunQueryArgs.getSortOrder(queryArgs.order)
                )
            }
        if (!response.isSuccessful) {
            throw Exception(response.raw().message)
        }
        return response
    }

    private fun fetchAllFiles(): BaiduYunFileResponseBody {
        var result: BaiduYunFileResponseBody
        val total = mutableListOf<BaiduYunFileInfo>()
        // Chunk offsets are written into a copy, while queryArgs keeps the caller's offset and
        // limit for the final slice.
        val args = queryArgs.copy()
        args.offset = 0
        args.limit = 1000
        while (true) {
            val response = fetchResponse(args)
            result = response.body()!!
            total.safeAddAll(result.list)
            // A null list ends paging at once. A list shorter than the 1000 limit marks the last
            // chunk.
            if (result.list == null) {
                break
            }
            if (result.list!!.size < args.limit) {
                break
            }
            args.offset += args.limit
        }
        // For example, offset 1500 and limit 50 with chunks of 1000 and 600 give 1600 items, so
        // the slice runs from 1500 to min(1550, 1600) = 1550. The last chunk's body is returned
        // with its list replaced.
        result.list = safelySubList(total, queryArgs.offset.toInt(),
            min(queryArgs.offset + queryArgs.limit, total.size.toLong()).toInt())
        return result
    }
}
