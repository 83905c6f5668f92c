/*
 * Removes selected cloud files from local storage only: their stored records and, when
 * deleteLocalFile is set, their files on disk. No remote delete is made. execute parses the
 * selection JSON into a map from parent id to operation data and uses one CloudFileListResult to
 * collect every bean it removes. In select-all mode it resolves the parent, lists the parent's
 * direct children, filters them against the selection and deletes them as a batch. Otherwise it
 * handles each selected item on its own, and also reports all of that item's descendants in the
 * result.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.request

import com.alibaba.fastjson2.JSONObject
import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.safelyRemove
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.SelectionHelper
import java.io.File
import onyx.org.apache.commons.io.FileUtils
import org.apache.commons.lang3.StringUtils

/**
 * rootParentId stands in for the parent when a select-all entry has an empty parent id with no
 * record.
 */
class DeleteLocalCloudFileRequest(
        private val provider: BaseCloudStorageProvider,
        private val fileOperation: CloudFileOperation,
        private val rootParentId: String
) : RxBaseRequest<CloudFileListResult>() {

    var deleteLocalFile = true //delete local file while delete cloud file

    override fun execute(): CloudFileListResult {
        val fileDeleteResult = CloudFileListResult()
        // A null parse result makes the !! throw out of execute.
        val selectionHelper = JSONUtils.parseObject(fileOperation.dataJson, object : TypeReference<SelectionHelper<JSONObject>>() {})!!
        val selectedItemMap = selectionHelper.getSelectedItemMap {
            JSONUtils.parseObject(it.toJSONString(), object : TypeReference<CloudFileOperation.OperationData>() {})!!
        }
        for ((parentId, operationDataList) in selectedItemMap) {
            if (!operationDataList.isSelectedAllMode) {
                deleteSelectedFiles(operationDataList.selectedList, fileDeleteResult)
                continue
            }
            Debug.i(DeleteLocalCloudFileRequest::class.java, "parentId:$parentId")
            // A parent that cannot be resolved skips only this entry, and the loop goes on.
            val parentFileDetail = queryParentFile(parentId) ?: run {
                Debug.i(DeleteLocalCloudFileRequest::class.java, "query null parent cloud file")
                continue
            }
            val cloudFileList = queryChildFiles(parentFileDetail)
            if (cloudFileList.isNullOrEmpty()) {
                continue
            }
            // In select-all mode, selectedList holds the exclusions, not the items to delete.
            removeExcludeList(cloudFileList, operationDataList.selectedList)
            // Beans are added to the result before their records are deleted, so the result lists
            // everything that was attempted.
            fileDeleteResult.ensureList().addAll(cloudFileList)
            provider.cloudStorageRecordProvider.delete(cloudFileList)
            if (!deleteLocalFile) {
                continue
            }
            // Only the beans in this direct-child list have their local files removed.
            for (local in cloudFileList) {
                removeLocalFile(local)
            }
        }
        return fileDeleteResult
    }

    private fun removeLocalFile(fileBean: CloudFileBean) {
        // StringUtils.isEmpty is true for both null and "", so the !! below cannot fail.
        if (StringUtils.isEmpty(fileBean.localFilePath)) {
            Debug.d(DeleteLocalCloudFileRequest::class.java, "can't delete non-exist net disk local file")
            return
        }
        FileUtils.deleteQuietly(File(fileBean.localFilePath!!))
    }

    private fun deleteSelectedFiles(operationDataMutableList: List<CloudFileOperation.OperationData>, deletedFileDetailResult: CloudFileListResult) {
        for (operationData in operationDataMutableList) {
            // Selected items without a stored record are skipped and do not appear in the result.
            val fileDetail = provider.cloudStorageRecordProvider.queryFileInfo(operationData.origin) ?: continue
            deletedFileDetailResult.ensureList().add(fileDetail)
            // Descendants are gathered before the record is deleted, so they can still be found in
            // the store.
            val queryFilesInCloudFile = queryAllChildren(listOf(fileDetail))
            deletedFileDetailResult.ensureList().addAll(queryFilesInCloudFile)
            // The record is deleted by origin id, while only the selected item's own local file is
            // removed.
            operationData.origin?.let {
                provider.cloudStorageRecordProvider.delete(it)
            }
            if (deleteLocalFile) {
                removeLocalFile(fileDetail)
            }
        }

    }

    private fun queryAllChildren(cloudFileBeans: List<CloudFileBean>): MutableList<CloudFileBean> {
        val childList = mutableListOf<CloudFileBean>()
        // Only directories are expanded, and all of their children build up in one shared list.
        cloudFileBeans.filter { it.dir }.forEach {
            provider.cloudStorageRecordProvider.queryAllChildList(it, childList, true)
        }
        return childList
    }

    private fun queryParentFile(parentId: String): CloudFileBean? {
        var parentFile = provider.cloudStorageRecordProvider.queryFileInfo(parentId)
        // The root is built by hand only when the id is empty and no record exists; its uniqueId
        // becomes the parentId used by queryChildFiles.
        if (parentFile == null && StringUtils.isEmpty(parentId)) {
            parentFile = CloudFileBean().apply {
                uniqueId = rootParentId
                cloudFilePath = rootParentId
            }
        }
        return parentFile
    }

    private fun queryChildFiles(parentFileDetail: CloudFileBean): MutableList<CloudFileBean> {
        val queryArgs = CloudFileQueryArgs().apply {
            provider = fileOperation.provider.title
            parentId = parentFileDetail.uniqueId
            // Integer.MAX_VALUE fetches all children in one query.
            limit = Integer.MAX_VALUE
        }
        return provider.cloudStorageRecordProvider.queryFileInfoResult(queryArgs).ensureList()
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
}
