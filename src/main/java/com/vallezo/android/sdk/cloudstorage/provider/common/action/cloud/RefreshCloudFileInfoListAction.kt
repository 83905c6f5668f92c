/*
 * Refreshes the stored listing for one provider account. It fetches the full remote tree, gives
 * each entry the id of its listed parent folder, carries over sync status from matching local
 * records, moves or renames local files whose path changed, deletes stale records, saves the
 * fetched list, then returns a query result from the store. create() runs this only after the
 * cluster-info observable emits, and syncThenFetch prints any sync failure and still runs the
 * query. Subclasses supply the prefix path, the recursive fetch and the query.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud

import com.vallezo.android.sdk.base.extension.equals
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.common.SyncStatus
import com.vallezo.android.sdk.cloudstorage.provider.common.request.CopyLocalFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.common.request.RenameLocalCloudFileRequest
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils

import io.reactivex.rxjava3.core.Observable

import onyx.org.apache.commons.io.FilenameUtils

abstract class RefreshCloudFileInfoListAction(val queryArgs: CloudFileQueryArgs) : BaseCloudStorageAction<CloudFileListResult>() {

    /**
     * cloud folder prefix path
     */
    abstract fun getCloudPrefixPath(): String

    override fun create(): Observable<CloudFileListResult> {
        // flatMap runs one sync-and-fetch for each emission of the cluster-info update.
        return createObservableWithUpdateClusterInfo().flatMap { syncThenFetch() }
    }

    abstract fun fetchAllByRecursive(): List<CloudFileBean>

    abstract fun fetchByQueryArgs(): Observable<CloudFileListResult>

    /**
     * carry local record info, such as syncStatus, over to the fetched cloud file info.
     */
    fun reconcileWithLocalRecords(cloudFileList: Collection<CloudFileBean>) {
        val recordProvider = provider.cloudStorageRecordProvider
        // Folder records come first and file records follow in the same list, so a later file
        // record overwrites a folder record that has the same key in the indexes below.
        val localFileList = recordProvider.queryAllFolderResult(queryArgs.provider, queryArgs.accountId).ensureList()
        localFileList.safeAddAll(recordProvider.queryAllFileResult(queryArgs.provider, queryArgs.accountId).ensureList())
        reconcileFileInfo(cloudFileList, localFileList, getCloudPrefixPath())
    }

    fun reconcileFileInfo(cloudFileList: Collection<CloudFileBean>,
                          localFileList: Collection<CloudFileBean>,
                          cloudPrefixPath: String) {
        // Local records are indexed twice, by uniqueId and by cloud path, and records with blank
        // keys are left out of that index.
        val cloudFileMap = mutableMapOf<String, CloudFileBean>()
        val cloudFilePathToFileMap = mutableMapOf<String, CloudFileBean>()
        localFileList.forEach {
            if (it.uniqueId.isNotBlank()) {
                cloudFileMap[it.uniqueId!!] = it
            }
            if (it.cloudFilePath.isNotBlank()) {
                cloudFilePathToFileMap[it.cloudFilePath!!] = it
            }
        }
        cloudFileList.forEach { cloudFile ->
            val localFile = cloudFileMap[cloudFile.uniqueId] ?: cloudFilePathToFileMap[cloudFile.cloudFilePath]
            if (localFile == null) {
                return@forEach
            }
            // copy sync status
            if (!localFile.dir) {
                if (FileUtils.fileExist(localFile.localFilePath)) {
                    // A conflict marks the cloud entry NEW_VERSION_FROM_CLOUD unless the local
                    // record is already UPLOAD_CONFLICT. In that case, and when there is no
                    // conflict, the local status is kept.
                    if (provider.isFileConflict(cloudFile, localFile) && localFile.syncStatus != SyncStatus.UPLOAD_CONFLICT) {
                        cloudFile.syncStatus = SyncStatus.NEW_VERSION_FROM_CLOUD
                    } else {
                        cloudFile.syncStatus = localFile.syncStatus
                    }
                }
            }
            // Example: /a/x.txt becoming /a/y.txt has the same parent, so it takes the rename
            // branch. /a/x.txt becoming /b/x.txt has a different parent, so it takes the move
            // branch.
            if (localFile.localFilePath.isRenamed(cloudFile.localFilePath)) {
                // file renamed, requires updating local path
                renameLocalFile(localFile, cloudFile, cloudPrefixPath)
            } else if (localFile.localFilePath.equals(cloudFile.localFilePath).not()) {
                // file moved, requires updating local path
                val parent = FileUtils.getParent(cloudFile.localFilePath) ?: return@forEach
                val name = cloudFile.name ?: return@forEach
                moveLocalFile(localFile, parent, name)
            }
        }
    }

    fun moveLocalFile(localFile: CloudFileBean, destDir: String, name: String) {
        // Move failures are printed and swallowed, so one failed move does not end the reconcile
        // loop.
        try {
            CopyLocalFileRequest(localFile, destDir, name).also { it.cut = true }.execute()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun String?.isRenamed(destFilePath: String?): Boolean {
        // same parent folder but a different file name
        return FileUtils.getParent(this).equals(FileUtils.getParent(destFilePath)) &&
                FilenameUtils.getName(this) != FilenameUtils.getName(destFilePath)
    }

    fun renameLocalFile(localFile: CloudFileBean, cloudFile: CloudFileBean, cloudPrefixPath: String) {
        // A rename is only attempted when the old local file is on disk.
        if (!FileUtils.fileExist(localFile.localFilePath)) {
            return
        }
        // Nothing catches an exception from this call inside the loop, so it escapes to
        // syncThenFetch and the delete and save steps are skipped.
        RenameLocalCloudFileRequest(provider, localFile, cloudFile.name!!).also { it.cloudPrefixPath = cloudPrefixPath }
                .execute()
    }

    fun assignParentIds(folderMap: MutableMap<String, CloudFileBean>, list: List<CloudFileBean>) {
        // The parent is found through the parent of the cloud path, for example /docs for
        // /docs/a.txt. Entries whose parent folder is not in the listing keep their current
        // parentId.
        list.forEach { fileBean ->
            val parentFolder: CloudFileBean = folderMap[FileUtils.getParent(fileBean.cloudFilePath)] ?: return@forEach
            fileBean.parentId = parentFolder.uniqueId
        }
    }

    fun getInvalidLocalFileData(cloudFileList: Collection<CloudFileBean>,
                                localFileList: Collection<CloudFileBean>): Collection<CloudFileBean> {
        // local records not found in the cloud list with the same size
        val map = LinkedHashMap<String, CloudFileBean>()
        // Records without a uniqueId never reach the map, so they are never returned. With
        // duplicate ids the last record wins.
        localFileList.forEach { file ->
            file.uniqueId?.let {
                map[it] = file
            }
        }
        cloudFileList.forEach { file ->
            if (map.isEmpty()) {
                return@forEach
            }
            // Example: local id 7 with size 100 against cloud id 7 with size 120 stays in the
            // result. The same id with the same size is removed from the result.
            val localFile = map[file.uniqueId] ?: return@forEach
            if (localFile.size != file.size) {
                return@forEach
            }
            map.remove(localFile.uniqueId)
        }
        return map.values
    }

    fun addSyncStatusFilters(queryArgs: CloudFileQueryArgs) {
        val updateCreateFilterArgs = CBQueryArgs()
        // Both filters are applied to the deletion queries, so records in NEW_FROM_LOCAL or UPLOAD
        // status are never deleted by this class.
        updateCreateFilterArgs.andWith(CouchUtils.notEqualExpression("syncStatus", SyncStatus.NEW_FROM_LOCAL.id))
        queryArgs.andWith(updateCreateFilterArgs)

        val updateFilterArgs = CBQueryArgs()
        updateFilterArgs.andWith(CouchUtils.notEqualExpression("syncStatus", SyncStatus.UPLOAD.id))
        queryArgs.andWith(updateFilterArgs)
    }

    /**
     * sync cloud folder/file information with local folder/file info, and fetch from db
     */
    fun syncThenFetch(): Observable<CloudFileListResult> {
        try {
            syncCloudFileInfo()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The query runs even if the sync threw, so callers get stored data that may be out of
        // date.
        return fetchByQueryArgs()
    }

    fun syncCloudFileInfo() {
        val list = fetchAllByRecursive()
        val folderMap = mutableMapOf<String, CloudFileBean>()
        val fileMap = mutableMapOf<String, CloudFileBean>()
        list.forEach { fileBean ->
            if (fileBean.cloudFilePath == null) {
                return@forEach
            }
            if (fileBean.dir) {
                folderMap[fileBean.cloudFilePath!!] = fileBean
                Debug.d(javaClass, fileBean.cloudFilePath)
            } else {
                // Files are keyed by uniqueId rather than by path, which matches the id lookup in
                // getInvalidLocalFileData.
                fileMap[fileBean.uniqueId!!] = fileBean
            }
        }
        assignParentIds(folderMap, list)
        // Reconcile runs before the deletes, so renames and moves still see every local record.
        reconcileWithLocalRecords(list)

        deleteStaleFolderRecords(folderMap)
        deleteStaleFileRecords(fileMap.values)
        // The save comes last, after stale records are removed, and stores the status and parent
        // ids set above.
        provider.cloudStorageRecordProvider.saveCloudFiles(list)
    }

    fun deleteStaleFileRecords(cloudFileList: Collection<CloudFileBean>) {
        val cloudStorageRecordProvider = provider.cloudStorageRecordProvider

        cloudStorageRecordProvider.delete(getInvalidLocalFileData(cloudFileList,
                cloudStorageRecordProvider.queryAllFileResult(queryArgs.provider,
                        queryArgs.accountId) { args -> addSyncStatusFilters(args) }.ensureList()))
    }

    /**
     * delete local folder records whose id is no longer in the cloud folder list
     */
    fun deleteStaleFolderRecords(folderMap: MutableMap<String, CloudFileBean>) {
        // A folder record with a null uniqueId never matches this list, so it is deleted unless
        // the sync-status filters exclude it.
        val cloudParentIdList = folderMap.values.mapNotNull { it.uniqueId }
        val cloudStorageRecordProvider = provider.cloudStorageRecordProvider
        cloudStorageRecordProvider.delete(cloudStorageRecordProvider.queryAllFolderResult(queryArgs.provider,
                queryArgs.accountId) { args -> addSyncStatusFilters(args) }.ensureList().filter { item ->
            cloudParentIdList.contains(item.uniqueId).not()
        })
    }
}
