/*
 * Turns the selection held by a SelectionHelper into the file records it covers, grouped by parent
 * id. Each selected entry is converted to OperationData. Then one query runs for each parent. In
 * normal mode it fetches the listed ids. In select-all mode it fetches every file and passes the
 * listed ones to removeExcludedFiles.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.request

import com.alibaba.fastjson2.JSONObject
import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.base.extension.safelyRemove
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.SelectionHelper

class QuerySelectedLocalFilesRequest(
        val cloudStorageProvider: BaseCloudStorageProvider,
        val provider: Provider,
        val selectionHelper: SelectionHelper<JSONObject>)
    : RxBaseRequest<Map<String, List<CloudFileBean>>>() {
    override fun execute(): Map<String, List<CloudFileBean>> {
        val selectItemMap = mutableMapOf<String, MutableList<CloudFileBean>>()
        val selectionMap = selectionHelper.getSelectedItemMap {
            // Converts each raw JSONObject to OperationData by serializing it and parsing it
            // again; the non-null assertion throws if parsing yields null.
            JSONUtils.parseObject(it.toJSONString(),
                    object : TypeReference<CloudFileOperation.OperationData>() {})!!
        }
        for ((parentId, selectedModel) in selectionMap.entries) {
            // getOrPut gives every parent an entry, even when its query returns nothing.
            val list = selectItemMap.getOrPut(parentId, { arrayListOf() })
            val queryArgs = CloudFileQueryArgs().also {
                it.provider = provider.title
                it.parentId = parentId
                // No paging cap, so all matching records come back in one result.
                it.limit = Int.MAX_VALUE
            }
            if (!selectedModel.isSelectedAllMode) {
                // Query elements separately
                queryArgs.queryIdList = selectedModel.selectedList.mapNotNull { it.origin }.toMutableList()
                list.addAll(cloudStorageProvider.cloudStorageRecordProvider.queryFileInfoResult(queryArgs).ensureList())
            } else {
                // remove unselected elements from all elements
                val allFiles = cloudStorageProvider.cloudStorageRecordProvider.queryFileInfoResult(queryArgs).ensureList()
                removeExcludedFiles(allFiles, selectedModel.selectedList)
                list.addAll(allFiles)
            }
        }
        return selectItemMap
    }

    private fun removeExcludedFiles(list: MutableList<CloudFileBean>, excludeList: List<CloudFileOperation.OperationData>) {
        // The comparator returns 1 for a non-directory file that is not in excludeList and 0
        // otherwise. Membership depends on OperationData equality with a bean built from the
        // file's uniqueId.
        list.safelyRemove(object : Comparable<CloudFileBean> {
            override fun compareTo(other: CloudFileBean): Int {
                val containItem = excludeList.containsAll(listOf(CloudFileOperation.OperationData(other.uniqueId)))
                return if (!other.dir && !containItem) {
                    1
                } else 0
            }
        }, false)
    }
}
