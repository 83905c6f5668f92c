/*
 * Loads every folder of a cloud storage provider in one call and turns the flat list into a tree.
 * loadFolderTree indexes folders by cloudFilePath and sets each folder's parentId from the folder
 * at its parent path. It then saves folders not yet stored locally and builds the tree, starting
 * from folders whose parentId is null. Building uses up the folder list, because each folder is
 * removed from it once it is attached.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud

import com.vallezo.android.sdk.base.extension.safelyRemove
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.CloudFolderTreeEntry
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.data.utils.JSONUtils
import io.reactivex.rxjava3.core.Observable

abstract class LoadFolderTreeAction(val queryArgs: CloudFileQueryArgs) :
    BaseCloudStorageAction<QueryListResult<CloudFolderTreeEntry>>() {

    override fun create(): Observable<QueryListResult<CloudFolderTreeEntry>> {
        return createObservableWithUpdateClusterInfo().map {
            loadFolderTree()
        }
    }

    fun buildFolderTree(
        folderList: MutableList<CloudFileBean>,
        parentId: String?,
        folderTreeEntry: CloudFolderTreeEntry
    ) {
        // Each pass takes the folders whose parentId equals parentId out of folderList, attaches
        // them as children and recurses on each child's uniqueId. The loop stops once a pass finds
        // none, so folders whose parent never appears stay in the list.
        while (!folderList.isEmpty()) {
            val parentList = findItemList(folderList, parentId)
            if (parentList.isEmpty()) {
                break
            }
            for (item in parentList) {
                val childTree = CloudFolderTreeEntry(item)
                folderTreeEntry.children.add(childTree)
                buildFolderTree(folderList, childTree.uniqueId, childTree)
            }
        }
    }

    /**
     * all loaded folder list at one time.
     */
    abstract fun loadAllFolderResult(): QueryListResult<CloudFileBean>

    fun buildTreeResult(folderList: MutableList<CloudFileBean>): QueryListResult<CloudFolderTreeEntry> {
        // The root entry only holds the tree; its children, the folders with a null parentId,
        // become the result list.
        val rootTreeEntry = CloudFolderTreeEntry()
        buildFolderTree(folderList, null, rootTreeEntry)
        val treeResult = QueryListResult<CloudFolderTreeEntry>()
        treeResult.list = rootTreeEntry.children
        treeResult.count = folderList.size.toLong()
        Debug.d(javaClass, "rootTreeEntry:" + JSONUtils.toJson(rootTreeEntry))
        return treeResult
    }

    /**
     * update cloud storage folder tree.
     */
    fun loadFolderTree(): QueryListResult<CloudFolderTreeEntry> {
        val folderMap: MutableMap<String, CloudFileBean> = mutableMapOf()
        val folderResult = loadAllFolderResult()
        folderResult.ensureList().forEach {
            if (it.cloudFilePath != null) {
                folderMap[it.cloudFilePath!!] = it
            }

        }
        // Parent ids must be set before the build, since buildFolderTree groups folders by
        // parentId.
        setParentIds(folderMap, folderMap.values)

        saveNewFolderRecords(folderResult.ensureList())

        val treeResult = buildTreeResult(folderResult.ensureList())
        treeResult.code = folderResult.code
        return treeResult
    }

    /**
     * 从列表中移除并返回父节点为 parentId 的项
     */
    fun findItemList(
        folderList: MutableList<CloudFileBean>,
        parentId: String?
    ): MutableList<CloudFileBean> {
        val itemList: MutableList<CloudFileBean> = mutableListOf()
        // compareTo returns 0 for a folder whose parentId equals parentId, where null matches null
        // and so selects roots, and records that folder in itemList as it goes.
        folderList.safelyRemove(object : Comparable<CloudFileBean> {
            override fun compareTo(other: CloudFileBean): Int {
                val matched = parentId == other.parentId
                if (matched) {
                    itemList.add(other)
                }
                return if (matched) 0 else 1
            }
        }, false)
        return itemList
    }

    fun saveNewFolderRecords(folderList: MutableList<CloudFileBean>) {
        val recordProvider = getProvider().cloudStorageRecordProvider
        val newRecordList: MutableList<CloudFileBean> = mutableListOf()
        folderList.forEach {
            // A folder counts as new when no stored record has its uniqueId.
            recordProvider.queryFileInfo(it.uniqueId) ?: newRecordList.add(it)
        }
        recordProvider.saveCloudFiles(newRecordList.toList())
    }

    fun setParentIds(folderMap: Map<String, CloudFileBean>, folderList: MutableCollection<CloudFileBean>) {
        folderList.forEach {
            // For example, the folder at /a/b gets the uniqueId of the folder at /a. A folder
            // whose parent path is not in the map keeps its current parentId.
            val parentFolder = folderMap[FileUtils.getParent(it.cloudFilePath)] ?: return@forEach
            it.parentId = parentFolder.uniqueId
        }
    }

}
