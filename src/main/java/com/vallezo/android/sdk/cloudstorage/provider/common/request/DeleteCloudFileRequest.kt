/*
 * Deletes a user's selection of cloud files and gathers the deleted beans into one result. execute
 * parses the selection JSON into a map from parent id to operation data, then takes one of two
 * paths for each entry. In the first, the listed origin ids are looked up in the local records and
 * deleted. In select-all mode, the folder listing is fetched again and again, filtered and deleted
 * until nothing is left. Each batch passes through deleteFileBeans, then deleteCloudFileList, then
 * the subclass's deleteByPathList, and finally processDeleteResponse, which merges the outcome
 * into the shared responseBody.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.request

import com.alibaba.fastjson2.JSONObject
import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.base.extension.addAll
import com.vallezo.android.sdk.base.extension.safelyRemove
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.SelectionHelper

abstract class DeleteCloudFileRequest(
        val cloudStorageProvider: BaseCloudStorageProvider,
        val args: CloudFileOperation,
) : RxBaseRequest<QueryListResult<CloudFileBean>>() {
    /**
     * Its title filters the record query in queryFilesByOrigin; as a public var it can be changed
     * before execute runs.
     */
    var provider = Provider.BAIDU_YUN
    /**
     * Replaced at the start of each execute; processDeleteResponse sets its code and appends the
     * deleted beans.
     */
    lateinit var responseBody: QueryListResult<CloudFileBean>
    /**
     * Refilled by every deleteFileBeans batch and added to responseBody only after that batch's
     * remote delete succeeds.
     */
    private val newFromLocalList = mutableListOf<CloudFileBean>()

    override fun execute(): QueryListResult<CloudFileBean> {
        responseBody = QueryListResult()
        // If parsing yields null, the !! throws a NullPointerException out of execute.
        val selectionHelper = JSONUtils.parseObject(args.dataJson, object : TypeReference<SelectionHelper<JSONObject>>() {})!!
        val selectedItemMap = selectionHelper.getSelectedItemMap { JSONUtils.parseObject(it.toJSONString(), object : TypeReference<CloudFileOperation.OperationData>() {})!! }
        for ((parentId, operationData) in selectedItemMap) {
            // A failed code recorded for an earlier entry stops the loop, and the beans collected
            // so far are returned.
            if (!responseBody.isSuccessful) {
                return responseBody
            }
            // Outside select-all mode, selectedList holds the items to delete; in select-all mode
            // it holds the items to keep.
            if (!operationData.isSelectedAllMode) {
                deleteFileBeans(queryFilesByOrigin(operationData.selectedList))
                continue
            }
            deleteFolderContents(parentId, operationData.selectedList)
        }
        return responseBody
    }

    // Repeats until the folder has nothing left to delete.
    @Throws(Exception::class)
    private fun deleteFolderContents(parentId: String, excludeList: List<CloudFileOperation.OperationData>) {
        // If the parent has no record, a null id is passed to fetchCloudFileList.
        val parentCloudFileDetail = cloudStorageProvider.cloudStorageRecordProvider.queryFileInfo(parentId)
        val parentCloudInternalId = parentCloudFileDetail?.uniqueId
        var includedFiles = fetchCloudFileList(parentCloudInternalId)
        if (includedFiles != null) {
            removeExcludeList(includedFiles, excludeList)
        }

        if (includedFiles.isNullOrEmpty()) {
            return
        }
        // Each pass fetches the listing again after deleting, so the recursion ends once the
        // filtered listing is empty or a batch fails; every pass adds a stack frame.
        deleteFileBeans(includedFiles)
        if (!responseBody.isSuccessful) {
            return
        }
        deleteFolderContents(parentId, excludeList)

    }

    private fun removeExcludeList(list: MutableList<CloudFileBean>, excludeList: List<CloudFileOperation.OperationData>) {
        // Non-zero for plain files that are not in the exclude list.
        list.safelyRemove(object : Comparable<CloudFileBean> {
            override fun compareTo(other: CloudFileBean): Int {
                val containsAll = excludeList.containsAll(listOf(CloudFileOperation.OperationData(other.uniqueId)))
                if (!other.dir && !containsAll) {
                    return 1
                }
                return 0
            }
        }, false)
    }

    /**
     * A null or empty return ends deleteFolderContents for that folder.
     */
    @Throws(Exception::class)
    abstract fun fetchCloudFileList(parentId: String?): MutableList<CloudFileBean>?

    @Throws(Exception::class)
    open fun deleteCloudFileList(dataList: MutableList<CloudFileBean>) {
        // Beans without a cloudFilePath add nothing, so the path list can be shorter than
        // dataList.
        val fileIdList = ArrayList<String>()
        for (bean in dataList) {
            bean.cloudFilePath?.let { fileIdList.add(it) }
        }
        val deleteCloudFileList = deleteByPathList(fileIdList)
        processDeleteResponse(deleteCloudFileList)
    }

    @Throws(Exception::class)
    open fun processDeleteResponse(response: QueryListResult<CloudFileBean>) {
        val code = response.code
        // Throwing here leaves responseBody's code unchanged.
        if (!response.isSuccessful) {
            throw Exception(response.getException())
        }
        responseBody.code = code
        // The first merge appends the remotely deleted beans, then the beans that were new from
        // local.
        if (responseBody.isSuccessful) {
            responseBody.ensureList().addAll(response.list)
            responseBody.ensureList().addAll(newFromLocalList)
        }
    }

    @Throws(Exception::class)
    fun deleteFileBeans(beans: List<CloudFileBean>) {
        newFromLocalList.clear()
        val deleteCloudFileList = mutableListOf<CloudFileBean>()
        for (bean in beans) {
            // A bean can land in both lists; for example, three beans of which one is
            // upload-synced send two paths to the remote delete.
            if (!bean.syncStatus.isUploadSync()) {
                deleteCloudFileList.add(bean)
            }
            if (bean.syncStatus.isNewFromLocal()) {
                newFromLocalList.add(bean)
            }
        }

        // With nothing to send, no remote call is made and newFromLocalList is never added to the
        // result.
        if (deleteCloudFileList.isEmpty()) {
            return
        }
        Debug.d(javaClass, "delete cloud file list:${deleteCloudFileList.size}")
        deleteCloudFileList(deleteCloudFileList)
    }

    private fun queryFilesByOrigin(operationDataMutableList: List<CloudFileOperation.OperationData>): MutableList<CloudFileBean> {
        val cloudFileQueryArgs = CloudFileQueryArgs().apply {
            filterParent = true
            provider = this@DeleteCloudFileRequest.provider.title
            // Int.MAX_VALUE asks for every match in one query; origins that are null are dropped
            // from the id list.
            limit = Int.MAX_VALUE
            queryIdList = operationDataMutableList.mapNotNull { it.origin }.toMutableList()
        }
        return cloudStorageProvider.cloudStorageRecordProvider.queryFileInfoResult(cloudFileQueryArgs).ensureList()
    }

    /**
     * Its result goes to processDeleteResponse, which throws if the result is not successful.
     */
    @Throws(Exception::class)
    abstract fun deleteByPathList(pathList: List<String>): QueryListResult<CloudFileBean>
}
