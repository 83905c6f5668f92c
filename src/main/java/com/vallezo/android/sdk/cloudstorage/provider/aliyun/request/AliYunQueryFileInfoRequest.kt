/*
 * Resolves the drive metadata for a CloudFileBean, first by fetching it directly by its unique id
 * through AliYunFetchFileInfoRequest. When that fetch fails with CODE_FILE_ID_NOT_FOUND, it
 * searches the bean's parent folder by name, follows the search cursor through every page via
 * AliYunSearchFileRequest, and picks the first item whose name and parent id both match. Any other
 * error code, or a search with no match, rethrows the original exception.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.request

import com.vallezo.android.sdk.base.data.SortBy
import com.vallezo.android.sdk.base.data.SortOrder
import com.vallezo.android.sdk.base.extension.equals
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunError
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunFileInfo
import com.vallezo.android.sdk.data.common.exception.CloudNoteException

class AliYunQueryFileInfoRequest(val aliYunProvider: AliYunProvider,
                                 val cloudFile: CloudFileBean) : RxBaseRequest<AliYunFileInfo>() {

    override fun execute(): AliYunFileInfo {
        var fileInfo: AliYunFileInfo? = null
        try {
            cloudFile.uniqueId?.let {
                fileInfo = AliYunFetchFileInfoRequest(aliYunProvider, it).execute()
            }
        } catch (e: CloudNoteException) {
            when (e.code) {
                AliYunError.CODE_FILE_ID_NOT_FOUND -> {
                    // The file id is gone: look the file up by name and parent instead
                    val queryResult = QueryListResult<AliYunFileInfo>()
                    // All pages are gathered before filtering, so a match that sits on a later
                    // page is still found.
                    fetchAllPages(queryResult, createQueryArgs(cloudFile))
                    val matchItem = queryResult
                            .ensureList()
                            .filter { it.name.equals(cloudFile.name) }
                            .firstOrNull { it.parentFileId.equals(cloudFile.parentId) }
                    // If nothing matches, the caller gets the original not-found exception rather
                    // than a null result.
                    fileInfo = matchItem ?: throw e
                }
                else -> {
                    throw e
                }
            }
        }
        return fileInfo!!
    }

    /**
     * Builds a name search limited to the bean's parent folder, sorted by name descending, with
     * 100 items per page from offset 0; fetchAllPages sets the cursor later.
     */
    fun createQueryArgs(cloudFileBean: CloudFileBean): CloudFileQueryArgs {
        val queryArgs = CloudFileQueryArgs()
        queryArgs.query = cloudFileBean.name
        queryArgs.parentId = cloudFileBean.parentId
        queryArgs.filterParent = true
        queryArgs.provider = aliYunProvider.providerType.title
        queryArgs.sortBy = SortBy.Name
        queryArgs.order = SortOrder.Desc
        queryArgs.offset = 0
        queryArgs.limit = 100
        return queryArgs
    }

    /**
     * Appends each page's items to result and recurses while the page returns a non-blank cursor,
     * storing that cursor on queryArgs first. For example, three pages mean three nested calls.
     * queryArgs is mutated in place, so it must not be shared with another running query.
     */
    fun fetchAllPages(
            result: QueryListResult<AliYunFileInfo>,
            queryArgs: CloudFileQueryArgs,
    ) {
        val pageQueryResult = AliYunSearchFileRequest(aliYunProvider, queryArgs).execute()
        result.ensureList().addAll(pageQueryResult.ensureList())
        if (pageQueryResult.cursor.isNotBlank()) {
            queryArgs.cursor = pageQueryResult.cursor
            fetchAllPages(result, queryArgs)
        }
    }
}
