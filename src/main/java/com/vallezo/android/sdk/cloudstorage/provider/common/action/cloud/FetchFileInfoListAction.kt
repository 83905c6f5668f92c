/*
 * Lists a folder's files for a cloud storage provider, taking them from the local record store or
 * from the cloud and keeping the two in step. create runs loadFileInfoList, which returns a local
 * query result when the fetch policy allows it and that result is usable. Otherwise it calls the
 * subclass's fetchCloud and merges in records created locally. It then finds the matching local
 * records by path and by id, deletes stale ones, and renames or moves local files to follow cloud
 * changes. Finally it replaces the stored records with the cloud list. queryArgs is shared across
 * these steps, and mergeFetchedCloudList may lower its offset.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud

import com.vallezo.android.sdk.base.extension.equals
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.split
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.common.FetchPolicy
import com.vallezo.android.sdk.cloudstorage.model.common.SyncStatus
import com.vallezo.android.sdk.cloudstorage.provider.common.request.CopyLocalFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.common.request.RenameLocalCloudFileRequest
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import io.reactivex.rxjava3.core.Observable
import onyx.org.apache.commons.io.FilenameUtils

/**
 * Subclasses supply the cloud listing and the prefix path that is handed to local rename requests.
 */
abstract class FetchFileInfoListAction(val queryArgs: CloudFileQueryArgs) :
    BaseCloudStorageAction<CloudFileListResult>() {
    override fun create(): Observable<CloudFileListResult> {
        return createObservableWithUpdateClusterInfo().map {
            loadFileInfoList()
        }
    }

    /**
     * Returns the cloud listing for queryArgs; mergeFetchedCloudList then inserts local-only
     * records into this result and rewrites the parentId of its items.
     */
    abstract fun fetchCloud(): CloudFileListResult


    /**
     * Looks up local records whose uniqueId is in idList. It keeps the other conditions of
     * queryArgs on a copy but drops paging, so every match in the batch comes back.
     */
    open fun fetchLocalFileListById(idList: List<String>, queryArgs: CloudFileQueryArgs): CloudFileListResult {
        val args = queryArgs.copy()
        args.limit = Int.MAX_VALUE
        args.offset = 0
        args.andWith(CBQueryArgs().andWith(CouchUtils.inExpression("uniqueId", idList)))
        return queryLocalFileList(args)

    }

    abstract fun getCloudPrefixPath(): String
    /**
     * Returns local records that have no cloud item with the same uniqueId and size, meaning their
     * cloud file is gone or has changed. Local records without a uniqueId are never returned, and
     * a later duplicate id replaces an earlier one. Example: local {a:10, b:5} against cloud
     * {a:10, b:6, c:1} leaves only b.
     */
    fun getInvalidLocalFileData(
        cloudFileList: Collection<CloudFileBean>,
        localFileList: Collection<CloudFileBean>
    ): MutableCollection<CloudFileBean> {
        val map = mutableMapOf<String, CloudFileBean>()
        for (item in localFileList) {
            item.uniqueId ?: continue
            map[item.uniqueId!!] = item
        }
        for (item in cloudFileList) {
            // Nothing is left to invalidate, so the rest of the cloud list can be skipped.
            if (map.isEmpty()) {
                break
            }
            val localItem = map[item.uniqueId] ?: continue
            if (localItem.size != item.size) {
                continue
            }
            //有效  从map中删除
            map.remove(localItem.uniqueId)
        }

        return map.values
    }

    /**
     * 删除云端已不存在或大小不一致的本地文件记录
     */
    fun deleteInvalidLocalFiles(cloudFileList: Collection<CloudFileBean>, localFileList: Collection<CloudFileBean>) {
        // Folders are left out on both sides, so only file records are compared and deleted.
        getProvider().cloudStorageRecordProvider.delete(
            getInvalidLocalFileData(
                cloudFileList.filter {
                    !it.dir

                }.toMutableList(), localFileList.filter {
                    !it.dir
                }.toMutableList()
            )
        )
    }

    /**
     * Cut-copies the local file into destDir under the given name; any failure is only printed, so
     * the caller goes on with the next item.
     */
    fun moveLocalFile(fileBean: CloudFileBean, destDir: String, name: String) {
        try {
            val request = CopyLocalFileRequest(fileBean, destDir, name)
            request.cut = true
            request.execute()
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    /**
     * 按获取策略优先返回本地记录，否则从云端拉取并更新本地记录
     */
    fun loadFileInfoList(): CloudFileListResult {
        // A local result is returned when a parentId is given, when the query is past the first
        // page, or when the result has content. An empty first page with no parentId falls through
        // to the cloud.
        if (FetchPolicy.isDataFromMemDb(queryArgs.fetchPolicy, NetworkUtils.isNetworkConnected(appContext))) {
            val queryResult = queryLocalFileList(queryArgs)
            if (queryArgs.parentId.isNotBlank() || !queryResult.isContentEmpty() || queryArgs.offset > 0) {
                return queryResult
            }
        }
        // The merged list is reconciled with local files first, and only then do its records
        // replace the stored ones.
        val cloudList = mergeFetchedCloudList()
        syncLocalWithCloud(cloudList)
        replaceCloudRecords(cloudList.ensureList())
        return cloudList
    }

    fun mergeFetchedCloudList(): CloudFileListResult {
        val cloudList = fetchCloud()
        val localQueryArgs = queryArgs.copy()
        localQueryArgs.andWith(
            CBQueryArgs().andWith(
                CouchUtils.equalExpression(
                    "syncStatus",
                    SyncStatus.NEW_FROM_LOCAL.id
                )
            )
        )
        localQueryArgs.filterParent = false
        localQueryArgs.limit = Int.MAX_VALUE
        // On the first page, locally created records (NEW_FROM_LOCAL, from any parent, no limit)
        // go in right after the cloud folders, whose number is counted by dir. Example: cloud [d1,
        // d2, f1] plus local [n1] gives [d1, d2, n1, f1], and count rises by one. This placement
        // relies on folders leading the cloud list.
        if (queryArgs.offset == 0L) {
            val localFileList = getProvider().cloudStorageRecordProvider.queryFileInfoResult(localQueryArgs).ensureList()
            var beginIndex = 0
            cloudList.ensureList().forEach { if (it.dir) beginIndex++ }
            cloudList.ensureList().addAll(beginIndex, localFileList)
            cloudList.count += localFileList.size
        } else if (queryArgs.offset > 0) {
            // On later pages, queryArgs.offset itself is lowered by the number of those local
            // records, and later steps of this action see the lowered value.
            queryArgs.offset -= getProvider().cloudStorageRecordProvider.queryFileInfoResult(localQueryArgs).count
        }
        // Every returned item, the inserted local ones included, is reported under the queried
        // parent.
        cloudList.ensureList().forEach {
            it.parentId = queryArgs.parentId
        }
        return cloudList
    }

    /**
     * Collects local records that match the cloud list by localFilePath or by uniqueId, querying
     * in batches of 50 values per IN expression. A record found by path wins over a record with
     * the same uniqueId found by id. Records lacking a uniqueId are dropped.
     */
    fun fetchLocalAllFileList(
        cloudFileList: MutableList<CloudFileBean>,
        queryArgs: CloudFileQueryArgs
    ): MutableList<CloudFileBean> {
        val benchmark = Benchmark()
        val requirePageLocalList = mutableListOf<CloudFileBean>()
        val allFileByPathList = mutableListOf<CloudFileBean>()
        val allFileByIdList = mutableListOf<CloudFileBean>()
        val cloudLocalPathList = cloudFileList.map {
            it.localFilePath
        }.filterNotNull()
        val cloudUniqueIdList = cloudFileList.map {
            it.uniqueId
        }.filterNotNull()
        //按path 和 id 分别 查询
        val allFileByLocalFilePathMap = mutableMapOf<String, CloudFileBean>()
        split(cloudLocalPathList, 50).map {
            queryLocalFileListByPath(it, queryArgs).ensureList()
        }.forEach {
            requirePageLocalList.safeAddAll(it)
        }
        split(cloudUniqueIdList, 50).map {
            fetchLocalFileListById(it, queryArgs).ensureList()
        }.forEach {
            allFileByIdList.safeAddAll(it)
        }
        requirePageLocalList.forEach {
            if (null == it.uniqueId) {
                return@forEach
            }
            allFileByLocalFilePathMap[it.uniqueId!!] = it
        }
        allFileByIdList.forEach {
            if (allFileByLocalFilePathMap[it.uniqueId] != null) {
                return@forEach
            }
            if (null == it.uniqueId) {
                return@forEach
            }
            allFileByLocalFilePathMap[it.uniqueId!!] = it

        }
        allFileByPathList.safeAddAll(allFileByLocalFilePathMap.values)
        benchmark.reportDebug(
            "fetchLocalAllFileList for " + queryArgs.provider + "," + queryArgs.parentId + ",size:" + allFileByPathList.size
        )
        return allFileByPathList
    }

    /**
     * Copies list, count and fetchSource into a new result.
     */
    fun queryLocalFileList(queryArgs: CloudFileQueryArgs): CloudFileListResult {
        val queryResult = getProvider().cloudStorageRecordProvider.queryFileInfoResult(queryArgs)
        val result = CloudFileListResult()
        result.list = queryResult.list
        result.count = queryResult.count
        result.fetchSource = queryResult.fetchSource
        return result
    }

    /**
     * Works like fetchLocalFileListById but matches on localFilePath.
     */
    fun queryLocalFileListByPath(pathList: List<String>, queryArgs: CloudFileQueryArgs): CloudFileListResult {
        val args = queryArgs.copy()
        args.limit = Int.MAX_VALUE
        args.offset = 0
        args.andWith(
            CBQueryArgs().andWith(
                CouchUtils.inExpression(
                    "localFilePath",
                    pathList
                )
            )
        )
        return queryLocalFileList(args)

    }

    /**
     * True only when both paths share a parent directory and differ in file name. For example,
     * /a/x.txt to /a/y.txt counts as a rename, but /a/x.txt to /b/x.txt does not.
     */
    fun isRenameOnly(originPath: String?, destPath: String?): Boolean {
        if (!FileUtils.getParent(originPath).equals(FileUtils.getParent(destPath))) {
            return false
        }
        return !FilenameUtils.getName(originPath).equals(FilenameUtils.getName(destPath))
    }

    /**
     * Stale records are deleted before applyCloudChanges runs, and applyCloudChanges still
     * receives the same in-memory local list.
     */
    fun syncLocalWithCloud(cloudListResult: CloudFileListResult) {
        if (cloudListResult.isContentEmpty()) {
            return
        }
        val localAllFileList = fetchLocalAllFileList(cloudListResult.ensureList(), queryArgs)
        if (localAllFileList.isNullOrEmpty()) {
            // 本地没有缓存记录
            return
        }
        deleteInvalidLocalFiles(cloudListResult.ensureList(), localAllFileList)
        applyCloudChanges(cloudListResult.ensureList(), localAllFileList, getCloudPrefixPath())
    }

    fun applyCloudChanges(
        cloudFileList: Collection<CloudFileBean>,
        localFileList: Collection<CloudFileBean>,
        cloudPrefixPath: String
    ) {
        // Local records are indexed by uniqueId and, as a fallback, by cloudFilePath; a cloud item
        // with no match either way is skipped.
        val uniqueIdMap = mutableMapOf<String?, CloudFileBean>()
        val localFilePathMap = mutableMapOf<String?, CloudFileBean>()
        localFileList.forEach {
            if (null != it.uniqueId) {
                uniqueIdMap[it.uniqueId!!] = it
            }
            if (null != it.cloudFilePath) {
                localFilePathMap[it.cloudFilePath!!] = it
            }
        }
        for (cloudItem in cloudFileList) {
            val localFileItem = uniqueIdMap[cloudItem.uniqueId] ?: localFilePathMap[cloudItem.cloudFilePath]
                ?: continue
            //有文件 检查一下版本 由上层定义如何检查 本地文件已经存在
            if (!localFileItem.dir && FileUtils.fileExist(localFileItem.localFilePath)) {
                // Applies only to local files present on disk. A conflict marks the cloud item as
                // a newer cloud version unless the local record is already in upload conflict;
                // otherwise the local sync status carries over.
                if (getProvider().isFileConflict(cloudItem, localFileItem) && localFileItem.syncStatus != SyncStatus.UPLOAD_CONFLICT) {
                    cloudItem.syncStatus = SyncStatus.NEW_VERSION_FROM_CLOUD
                } else {
                    cloudItem.syncStatus = localFileItem.syncStatus
                }
            }
            val originPath = localFileItem.localFilePath
            val destPath = cloudItem.localFilePath
            // A new name in the same directory is handled as a rename in place. Anything else is a
            // move into the directory of the cloud path, unless the paths are equal, the
            // destination has no parent, or the cloud item has no name.
            if (isRenameOnly(originPath, destPath)) {
                //当前只处理重命名 判定
                renameLocalFile(localFileItem, cloudItem, cloudPrefixPath)
            } else {
                //不是重命名 移动
                val desDir = FileUtils.getParent(destPath)
                if (originPath.equals(destPath) || desDir == null) {
                    continue
                }
                moveLocalFile(localFileItem, desDir, cloudItem.name ?: continue)
            }
        }
    }

    /**
     * Does nothing when the local file is missing on disk; cloudFile.name must be non-null at this
     * point.
     */
    fun renameLocalFile(localFile: CloudFileBean, cloudFile: CloudFileBean, cloudPrefixPath: String) {
        if (!FileUtils.fileExist(localFile.localFilePath)) {
            return
        }
        val request = RenameLocalCloudFileRequest(getProvider(), localFile, cloudFile.name!!)
        request.cloudPrefixPath = cloudPrefixPath
        request.execute()

    }

    /**
     * 替换 本地保存的 同步记录
     */
    fun replaceCloudRecords(list: MutableList<CloudFileBean>) {
        // Stored records with any of the list's local paths are deleted, then the whole list is
        // saved; if no item has a local path, nothing is deleted or saved.
        val localPathList = list.map { it.localFilePath }.filterNotNull()
        if (localPathList.isEmpty()) {
            return
        }
        val cbQueryArgs = CBQueryArgs().andWith(
            CouchUtils.inExpression(
                "localFilePath",
                localPathList
            )
        )
        getProvider().cloudStorageRecordProvider.deleteCloudFileList(cbQueryArgs)
        getProvider().cloudStorageRecordProvider.saveCloudFiles(list)

    }
}
