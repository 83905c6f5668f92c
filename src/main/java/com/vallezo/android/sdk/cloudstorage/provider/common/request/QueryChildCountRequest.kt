/*
 * Counts the child folders and child files under one parent and returns them as a single
 * CloudFileBean in a one-element list, so count is always 1. queryChildCount replaces
 * queryArgs.conditionGroup with a dir filter ANDed with the caller's condition. execute then puts
 * the original back, so the caller's args are unchanged on return.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.request

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils

class QueryChildCountRequest(val provider: BaseCloudStorageProvider, val queryArgs: CloudFileQueryArgs) : RxBaseRequest<CloudFileListResult>() {
    override fun execute(): CloudFileListResult {
        val result = CloudFileListResult()
        val conditionGroup = queryArgs.conditionGroup
        result.ensureList().add(CloudFileBean().also {
            it.provider = Provider.valueOf(queryArgs.provider)
            it.uniqueId = queryArgs.parentId ?: ""
            it.childFolderCount = queryChildCount(conditionGroup, true)
            it.childFileCount = queryChildCount(conditionGroup, false)
        })
        result.count = result.list!!.size.toLong()
        // Restores the condition that both count queries overwrote.
        queryArgs.conditionGroup = conditionGroup
        return result
    }

    private fun queryChildCount(oldConditionGroup: CBQueryArgs?, isDir: Boolean): Long {
        // Example: with a caller condition C, the folder count uses dir = true AND C's where
        // expression; with no condition, only the dir filter applies.
        var conditionGroup = CBQueryArgs().andWith(CouchUtils.equalExpression("dir", isDir))
        oldConditionGroup?.let {
            conditionGroup = conditionGroup.andWith(it.whereEx)
        }
        queryArgs.conditionGroup = conditionGroup
        return provider.cloudStorageRecordProvider.queryDataCount(queryArgs)
    }
}
