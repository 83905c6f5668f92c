/*
 * Looks up the drive's record for a CloudFileBean, first by its uniqueId through
 * HuaweiYunFetchFileInfoRequest. If that lookup fails with code 400, it falls back to a search:
 * createQueryArgs builds an exact-name query inside the normalized parent, and appendAllFilesTo
 * collects the results. It then returns the first result whose parent matches. Any other
 * CloudNoteException, or a fallback with no match, rethrows the original error.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.request

import com.vallezo.android.sdk.base.data.SortBy
import com.vallezo.android.sdk.base.data.SortOrder
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunFileListResult
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.utils.HuaweiYunUtils
import com.vallezo.android.sdk.data.common.exception.CloudNoteException

class HuaweiYunQueryFileInfoRequest(val huaweiYunProvider: HuaweiYunProvider, val cloudFile: CloudFileBean)
    : RxBaseRequest<HuaweiYunFileListResult.File>() {

    override fun execute(): HuaweiYunFileListResult.File {
        var file: HuaweiYunFileListResult.File? = null
        try {
            if (cloudFile.uniqueId != null) {
                file = HuaweiYunFetchFileInfoRequest(huaweiYunProvider, cloudFile.uniqueId!!).execute()
            }
        } catch (e: CloudNoteException) {
            // Only a 400 starts the name search, and any other error code propagates unchanged.
            if (e.code != 400) {
                throw e
            }

            // Lookup by id failed: search by name and match the parent folder instead
            val result = QueryListResult<HuaweiYunFileListResult.File>()
            appendAllFilesTo(result, createQueryArgs(cloudFile))
            val fileList = result.ensureList()
            // The query already searches by name, but equality is rechecked here so only exact
            // name matches count. When several match, list order (name-descending) decides which
            // one is returned.
            val filterFileSet = fileList.filter { it.fileName == cloudFile.name }
            filterFileSet.forEach {
                // This matches when neither side has a parent (parentId null or empty and
                // parentFolder empty), or when the first parentFolder entry equals parentId. For
                // example, parentId "a" with parentFolder ["a"] matches, but parentId null with
                // ["a"] does not.
                val isSameParentId = (!cloudFile.parentId.isNullOrEmpty() || it.parentFolder.isNotEmpty()).not() || (it.parentFolder.firstOrNull() == cloudFile.parentId)
                if (isSameParentId) {
                    return it
                }
            }
            // No candidate matched, so the caller sees the original 400 error.
            throw e
        }
        return file!!
    }

    private fun createQueryArgs(cloudFileBean: CloudFileBean): CloudFileQueryArgs {
        val queryArgs = CloudFileQueryArgs()
        queryArgs.query = cloudFileBean.name
        // The query uses the parentId as converted by HuaweiYunUtils, while the match at the
        // filter step compares the raw parentId.
        queryArgs.parentId = HuaweiYunUtils.normalizeToCloudParentId(cloudFileBean.parentId)
        queryArgs.filterParent = true
        queryArgs.provider = huaweiYunProvider.providerType.title
        queryArgs.sortBy = SortBy.Name
        queryArgs.order = SortOrder.Desc
        queryArgs.offset = 0L
        queryArgs.limit = 100
        queryArgs.precisionSearch = true
        return queryArgs
    }

    private fun appendAllFilesTo(result: QueryListResult<HuaweiYunFileListResult.File>, queryArgs: CloudFileQueryArgs) {
        val fileList = HuaweiYunFetchAllFileListRequest(huaweiYunProvider, queryArgs).execute()
        result.ensureList().addAll(fileList)
    }
}
