/*
 * Fetches a single page of a folder listing and wraps it in a QueryListResult together with the
 * next cursor. Paging is left to the caller, who asks for the following page by passing that
 * cursor back in queryArgs. The query parameters come from HuaweiYunQueryArgs.from, the same
 * conversion the fetch-all request uses.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.request

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunFileListResult
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunQueryArgs

class HuaweiYunFetchFileListRequest(private val provider: HuaweiYunProvider,
                                    private val queryArgs: CloudFileQueryArgs) : RxBaseRequest<QueryListResult<HuaweiYunFileListResult.File>>() {

    override fun execute(): QueryListResult<HuaweiYunFileListResult.File> {
        val result = QueryListResult<HuaweiYunFileListResult.File>()
        val fileListResult = fetchFileList(queryArgs)
        result.list = fileListResult.files.toMutableList()
        // count is the size of this page only; a page of 50 entries gives 50, whatever the
        // folder's total.
        result.count = result.ensureList().size.toLong()
        result.fetchSource = 1
        // Passed on unchanged, so the caller decides whether another page exists.
        result.cursor = fileListResult.nextCursor
        return result
    }

    private fun fetchFileList(queryArgs: CloudFileQueryArgs): HuaweiYunFileListResult {
        val _queryArgs = HuaweiYunQueryArgs.from(queryArgs)
        // body()!! throws if the response has no body.
        return provider.driveClient.executeCall { service ->
            service.fetchFiles(_queryArgs.queryParam, _queryArgs.orderBy, _queryArgs.pageSize, _queryArgs.cursor)
        }.body()!!
    }
}
