/*
 * Provides the shared flow for copying cloud files, with the actual copy left to subclasses.
 * execute reads the operation's dataJson into a target folder and a selection map, then hands each
 * parent's selected items to copy. When a parent is in select-all mode, copyChildren lists that
 * parent's children through the record provider, drops directories and excluded items, and copies
 * the rest. Subclasses supply copy, fetchCloudFileList and getTargetCloudPath. Work stops as soon
 * as result is no longer successful.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.request

import com.alibaba.fastjson2.JSONObject
import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.base.extension.safelyRemove
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.SelectionHelper
import onyx.org.apache.commons.io.FilenameUtils

abstract class CopyCloudFileRequest(open val provider: BaseCloudStorageProvider,
                                    val args: CloudFileOperation) : RxBaseRequest<QueryListResult<CloudFileBean>>() {
    /**
     * Reset at the start of every execute and checked between batches; it is lateinit, so reading
     * it before execute runs throws.
     */
    lateinit var result: QueryListResult<CloudFileBean>
    var cut = false
    abstract fun copy(dataList: MutableList<CloudFileOperation.OperationData>)
    abstract fun fetchCloudFileList(parent: CloudFileBean): List<CloudFileBean>
    abstract fun getTargetCloudPath(targetFolder: CloudFileOperation.OperationData): String?

    override fun execute(): QueryListResult<CloudFileBean> {
        result = QueryListResult()

        val extraMap = JSONUtils.parseObject(args.dataJson, object : TypeReference<Map<String, String>?>() {})
        val target = JSONUtils.parseObject(extraMap?.get("target"), CloudFileOperation.OperationData::class.java)
        // A target that has no path gets one from the subclass, so every selected item below
        // receives that folder as its dest.
        if (target != null && target.path.isNullOrEmpty()) {
            target.path = getTargetCloudPath(target)
        }
        // The selection map is required: if the map entry is missing or cannot be parsed, the !!
        // throws here.
        val helper = JSONUtils.parseObject(extraMap?.get("map"), object: TypeReference<SelectionHelper<JSONObject>?>() {})!!
        val map = helper.getSelectedItemMap { json: JSONObject ->
            val value = JSONUtils.parseObject(json.toJSONString(), object: TypeReference<CloudFileOperation.OperationData?>() {})!!
            // Each selected item becomes a copy into the target folder under its own file name;
            // for example, a path of /a/b.txt gives newName b.txt.
            value.apply {
                origin = null
                dest = target?.path
                newName = FilenameUtils.getName(path)
            }
            return@getSelectedItemMap value
        }
        for ((key, value) in map.entries) {
            // Stops before the next parent once an earlier copy has marked result as unsuccessful.
            if(!result.isSuccessful) return result
            // In normal mode, selectedList holds the items to copy; in select-all mode, it holds
            // the items to leave out instead.
            if (!value.isSelectedAllMode) {
                copy(value.selectedList)
                continue
            }
            // A select-all parent is copied only when a target folder was parsed; without one,
            // that parent is skipped.
            target?.let {
                copyChildren(key, value.selectedList, it)
            }
        }
        return result
    }

    private fun copyChildren(parentId: String,
                             excludeList: List<CloudFileOperation.OperationData>,
                             targetFolder: CloudFileOperation.OperationData) {
        var children = provider.cloudStorageRecordProvider
                .queryFileInfo(parentId)?.let {
            fetchCloudFileList(it)
        }
        if (children.isNullOrEmpty()) return
        // Removes entries from children in place; the cast in removeExcludeList needs
        // fetchCloudFileList to return a mutable list.
        removeExcludeList(children, excludeList)
        // Each remaining child becomes a copy operation into the target folder that keeps the
        // child's file name.
        copy(children.map {
            CloudFileOperation.OperationData(null, it.cloudFilePath).apply {
                dest = targetFolder.path
                newName = FilenameUtils.getName(path)
            }
        }.toMutableList())
        if (!result.isSuccessful) return
        // Lists the same parent again and copies whatever comes back; recursion stops only on an
        // empty listing or a failed copy.
        copyChildren(parentId, excludeList, targetFolder)
    }

    private fun removeExcludeList(list: List<CloudFileBean>,
                                  excludeList: List<CloudFileOperation.OperationData>) {
        (list as MutableList<CloudFileBean>).safelyRemove(object: Comparable<CloudFileBean> {
            // Returns 0 for directories and for files whose uniqueId appears in excludeList as an
            // OperationData, and 1 otherwise; safelyRemove is given this comparison to drop
            // excluded entries.
            override fun compareTo(other: CloudFileBean): Int =
                    if (other.dir || excludeList.containsAll(listOf(CloudFileOperation.OperationData(other.uniqueId)))) {
                        0
                    } else {
                        1
                    }
        }, false)
    }
}
