/*
 * Pastes local files into a cloud folder and returns the new file records. If the replace policy
 * is set, conflicting cloud files are deleted first. Each local path then becomes a CloudFileBean,
 * recorded in the path maps, and the provider is searched for files with the same name under the
 * same parent. Matches on cloud path are moved out of the target maps into the conflict map.
 * Remaining files are copied to their local destination and saved. The maps are filled by
 * createCloudFileBean and read or emptied later, so create() must keep that order.
 */
package com.vallezo.android.sdk.cloudstorage.common.action

import com.vallezo.android.sdk.base.data.SortBy
import com.vallezo.android.sdk.base.data.SortOrder
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.constans.CloudStorageConstants
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.PasteLocalFileOperation
import com.vallezo.android.sdk.cloudstorage.model.common.SyncStatus
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.utils.UUIDUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import onyx.org.apache.commons.io.FileUtils
import org.apache.commons.lang3.StringUtils
import java.io.File
import com.vallezo.android.sdk.base.utils.FileUtils as BaseFileUtils

/**
 * Fields marked lateinit must be set before create() subscribes, or the stream fails when they are
 * first read.
 */
open class PasteLocalFileToCloudAction : RxBaseAction<CloudFileListResult>() {

    lateinit var cloudStorageProvider: BaseCloudStorageProvider
    lateinit var operation: PasteLocalFileOperation
    lateinit var workScheduler: Scheduler

    // Map: CloudFilePath -> CloudFileBean
    @JvmField
    val targetBeansByCloudPath = HashMap<String, CloudFileBean>()

    // Map: CloudFilePath -> LocalFilePath
    @JvmField
    val localPathsByCloudPath = HashMap<String, String>()

    // Map: LocalFilePath -> ConflictBean
    @JvmField
    val conflictBeansByLocalPath = HashMap<String, CloudFileBean>()

    override fun create(): Observable<CloudFileListResult> {
        // toList waits until every bean is built and searched, so resolveConflicts sees all
        // entries in the maps before it removes any.
        return Observable.just(this)
            .observeOn(workScheduler)
            .flatMap { it.prepareOperation() }
            .observeOn(workScheduler)
            .flatMap { createLocalFileBeans() }
            .flatMap { searchTargetCloudFile(it) }
            .toList()
            .map { resolveConflicts(it) }
            .map { buildPasteResult(it) }
            .toObservable()
    }


    /**
     * Searches by file name inside the target's parent only, sorted by name descending, from
     * offset 0 up to getMaxQueryLimit(), which subclasses can lower to cap the search.
     */
    open fun generateQueryArgs(cloudFileBean: CloudFileBean): CloudFileQueryArgs {
        return CloudFileQueryArgs().apply {
            query = cloudFileBean.name
            parentId = cloudFileBean.parentId
            filterParent = true
            provider = cloudStorageProvider.providerType.title
            sortBy = SortBy.Name
            order = SortOrder.Desc
            offset = 0
            limit = getMaxQueryLimit()
        }
    }

    open fun getMaxQueryLimit(): Int = Int.MAX_VALUE

    fun prepareOperation(): Observable<PasteLocalFileOperation> {
        return deleteConflictingFiles().map { operation }
    }

    /**
     * Without the replace policy it emits an empty result so the chain goes on; otherwise a failed
     * delete errors the whole paste through processAfterDelete.
     */
    fun deleteConflictingFiles(): Observable<CloudFileListResult> {
        return if (!operation.fileReplacePolicy.isReplacePolicy) {
            Observable.just(CloudFileListResult())
        } else cloudStorageProvider.deleteFile(operation.conflictDelOperation)
            .flatMap { processAfterDelete(it) }
    }

    /**
     * A search hit counts as a conflict when its cloudFilePath equals a path recorded for a new
     * bean. For example, pasting /sdcard/a.pdf into folder X gives X/a.pdf; a hit at X/a.pdf drops
     * the new bean from both maps and stores the hit under /sdcard/a.pdf. A second hit with the
     * same path still passes the filter, but its lookup then returns null, so only the first is
     * kept.
     */
    fun resolveConflicts(searchResultBeanLists: MutableList<MutableList<CloudFileBean>>): MutableMap<String, CloudFileBean> {
        val result = searchResultBeanLists.flatMap { it }
        val conflictBeans = result.filter { bean ->
            localPathsByCloudPath[bean.cloudFilePath] != null
        }

        val conflictRemoved = conflictBeans.map {
            val target = localPathsByCloudPath[it.cloudFilePath]
            targetBeansByCloudPath.remove(it.cloudFilePath)
            localPathsByCloudPath.remove(it.cloudFilePath)
            if (target != null) {
                conflictBeansByLocalPath[target] = it
            }
            it
        }
        conflictRemoved.forEach {
            Debug.i("conflict file: " + it.name)
        }

        // Returns the field map itself, so later changes to it show in the result.
        return conflictBeansByLocalPath
    }

    fun createLocalFileBeans(): Observable<CloudFileBean> {
        return Observable.fromIterable(operation.filePaths)
            .observeOn(workScheduler)
            .map { createCloudFileBean(operation.targetFolderBean, it) }
    }

    fun createCloudFileBean(folderBean: CloudFileBean, localFilePath: String): CloudFileBean {
        val localFilename = File(localFilePath).name
        val provider = folderBean.provider
        // local file path + folder id + provider title + account id
        val cloudFileUniqueIdMeta = localFilePath +
                folderBean.uniqueId +
                folderBean.provider.title +
                folderBean.accountId
        val cloudFileBean = CloudFileBean();
        // Same local path, folder, provider and account give the same MD5 id, so repeated pastes
        // map to one record; a random short UUID is used only if computeMD5 returns null.
        cloudFileBean.uniqueId = BaseFileUtils.computeMD5(cloudFileUniqueIdMeta) ?: UUIDUtils.shortUUID()
        cloudFileBean.parentId = folderBean.uniqueId
        cloudFileBean.provider = provider
        cloudFileBean.accountId = folderBean.accountId
        cloudFileBean.createdAt = System.currentTimeMillis()
        cloudFileBean.updatedAt = System.currentTimeMillis()
        // An empty path gets size 0 rather than a sizeOf call on it.
        cloudFileBean.size = if (localFilePath.isEmpty()) 0L else FileUtils.sizeOf(File(localFilePath))
        cloudFileBean.name = localFilename
        cloudFileBean.syncStatus = SyncStatus.NEW_FROM_LOCAL
        cloudFileBean.dir = false

        // A folder with no local path is treated as the provider's root folder.
        if (folderBean.localFilePath.isNullOrEmpty()) {
            setFilePathUnderRootFolder(cloudFileBean, provider, localFilename)
        } else {
            cloudFileBean.localFilePath = BaseFileUtils.combinePath(folderBean.localFilePath, localFilename)
            cloudFileBean.cloudFilePath = BaseFileUtils.combinePath(folderBean.cloudFilePath, localFilename)
        }

        // A bean without a cloud path is left out of the maps, so it is never copied, saved or
        // returned.
        cloudFileBean.cloudFilePath?.let {
            targetBeansByCloudPath[it] = cloudFileBean
            localPathsByCloudPath[it] = localFilePath
        }

        return cloudFileBean
    }

    open fun searchTargetCloudFile(cloudFileBean: CloudFileBean): Observable<MutableList<CloudFileBean>> {
        return Observable.just(generateQueryArgs(cloudFileBean))
            .observeOn(workScheduler)
            .flatMap { cloudStorageProvider.searchFileInfoList(it) }
            .map { obj -> obj.ensureList() }
    }

    fun buildPasteResult(conflictMap: MutableMap<String, CloudFileBean>): CloudFileListResult {
        targetBeansByCloudPath.forEach { (cloudFilePath, cloudFileBean) ->
            val localFilePathFrom = localPathsByCloudPath[cloudFilePath]
            val localFilePathTo = cloudFileBean.localFilePath
            // Copies only when source and destination differ, which skips copying a file onto
            // itself.
            if (localFilePathFrom != null && localFilePathTo != null &&
                StringUtils.equals(localFilePathFrom, localFilePathTo).not()
            ) {
                FileUtils.copyFile(File(localFilePathFrom), File(localFilePathTo))
            }
        }
        val beans = ArrayList<CloudFileBean>(targetBeansByCloudPath.values)
        saveFileBeans(beans)
        val result = CloudFileListResult()
        result.ensureList().addAll(beans)
        result.conflictFileBeanMap = conflictMap
        // Code 0 means no conflicts; 1001 means conflictFileBeanMap holds entries to handle.
        result.code = if (conflictMap.isEmpty()) 0 else 1001
        return result
    }

    open fun processAfterDelete(delResult: CloudFileListResult): Observable<CloudFileListResult> {
        return Observable.just(delResult).map { result ->
            if (!result.isSuccessful) {
                // Throwing inside map turns a failed delete into an onError for the stream.
                throw Exception(result.getException())
            }
            result
        }
    }

    fun saveFileBeans(list: MutableList<CloudFileBean>) {
        cloudStorageProvider.cloudStorageRecordProvider.saveCloudFiles(list)
    }

    open fun setFilePathUnderRootFolder(fileBean: CloudFileBean, provider: Provider, filename: String) {
        // Root files go into the record provider's local cloud directory and under the provider's
        // path from CloudStorageConstants in the cloud.
        fileBean.localFilePath = BaseFileUtils.combinePath(
            cloudStorageProvider.cloudStorageRecordProvider.cloudFileLocalDir, filename)
        fileBean.cloudFilePath = BaseFileUtils.combinePath(CloudStorageConstants.getCloudOnyxPath(provider), filename)
    }


}
