/*
 * Renames cloud files as one Rx pipeline. It reads rename entries from the operation's JSON and
 * fills in each entry's origin id and cloud path from stored records. It then loads the matching
 * local records and creates any parent folders that exist only locally. The subclass's remote
 * rename runs unless every record is local-only, and afterwards the local files are renamed and
 * stored records are reconciled with the remote result. The local records loaded by
 * queryLocalFileInfos are kept in localResult and reused by renameLocalFiles, so the step order in
 * create() must hold.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud

import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.constans.CloudStorageConstants
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation.OperationData
import com.vallezo.android.sdk.cloudstorage.provider.common.request.RenameLocalCloudFileRequest
import com.vallezo.android.sdk.data.utils.JSONUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import org.apache.commons.lang3.StringUtils
import java.util.LinkedHashMap

/**
 * Rename cloud file
 */
abstract class RenameCloudFileAction(val fileOperation: CloudFileOperation) : BaseCloudStorageAction<CloudFileListResult>() {

    /**
     * Parsed once at construction, then parsed again by prepareOperationData, which also writes
     * the enriched entries back to fileOperation.dataJson.
     */
    var operationDataList: List<OperationData> = parseOperationDataList()
    /**
     * Set only by queryLocalFileInfos; reading it before that step throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var localResult: CloudFileListResult

    override fun create(): Observable<CloudFileListResult> {
        // The local list from queryLocalFileInfos flows through folder creation into
        // renameIfNeeded, whose output becomes the cloud result that renameLocalFiles receives.
        return createObservableWithUpdateClusterInfo()
            .map { prepareOperationData() } // prepare data before query local cloud info
            .map { queryLocalFileInfos() }
            .flatMap { ensureParentFoldersCreated(it) } // create parent folder for file
            .map { renameIfNeeded(it) } // rename from server
            .map { renameLocalFiles(it) }
    }

    @Throws(Exception::class)
    abstract fun rename(fileOperation: CloudFileOperation): CloudFileListResult

    /**
     * Replaces every emission with the fixed result, so the concatenated folder-creation
     * observables emit the original local list once per queued folder.
     */
    class ConstantResultFunction(private val result: CloudFileListResult) : Function<CloudFileListResult, CloudFileListResult> {
        override fun apply(it: CloudFileListResult): CloudFileListResult {
            return result
        }
    }

    /**
     * When offline, nothing is queued and the result passes through unchanged. For each local
     * record, its parent folder and the record itself are queued if they are local-only
     * directories. Queued creations run one after another through concat.
     */
    fun ensureParentFoldersCreated(result: CloudFileListResult): Observable<CloudFileListResult> {
        val commandList = mutableListOf<Observable<CloudFileListResult>>()
        result.ensureList().forEach {
            if (!NetworkUtils.isNetworkConnected(appContext)) {
                // do nothing
            } else {
                val parentFileInfo = provider.cloudStorageRecordProvider.queryParentFolder(it.localFilePath)
                if (isUnCreatedFolder(parentFileInfo) && parentFileInfo != null) {
                    commandList.add(createParentFolder(parentFileInfo))
                }
                if (isUnCreatedFolder(it)) {
                    commandList.add(createParentFolder(it))
                }
            }
        }
        return if (commandList.isEmpty()) {
            Observable.just(result)
        } else Observable.concat(commandList).map(ConstantResultFunction(result))
    }

    /**
     * A failed cloud result is returned untouched and no local file is renamed. Entries are keyed
     * by origin id, so for duplicate origins the later entry wins.
     */
    fun renameLocalFiles(cloudResult: CloudFileListResult): CloudFileListResult {
        if (!cloudResult.isSuccessful) {
            return cloudResult
        }
        // create a map for lookup.
        val originMap = operationDataList.filter {
                    it.origin != null
                }.map {
                    Pair(it.origin!!, it) }.toMap(LinkedHashMap())
        localResult.ensureList().forEach { fileBean ->
            val operationData = originMap[fileBean.uniqueId]
            if (operationData?.newName != null) {
                RenameLocalCloudFileRequest(provider, fileBean, operationData.newName!!)
                        .apply {
                            cloudPrefixPath = CloudStorageConstants.getCloudOnyxPath(fileBean.provider)
                            checkDestFileInfo = true
                        }.execute()
            }
        }
        // Runs after the local renames so the saved records carry both the renamed local state and
        // the remote ids.
        syncCloudRecords(cloudResult, localResult)
        return cloudResult
    }

    abstract fun createParentFolder(fileBean: CloudFileBean): Observable<CloudFileListResult>

    /**
     * True only for a non-null directory record whose sync status is new-from-local; subclasses
     * may override it.
     */
    open fun isUnCreatedFolder(fileInfo: CloudFileBean?): Boolean {
        return fileInfo != null && fileInfo.dir && fileInfo.syncStatus.isNewFromLocal
    }

    /**
     * Remote and local records are matched by localFilePath, and the local parentId is copied onto
     * the remote bean. When the ids differ, the stale local record is deleted, directories get
     * updateParentId with the local parent id and the remote id, and the local bean adopts the
     * remote id before all local records are saved.
     */
    fun syncCloudRecords(cloudResult: CloudFileListResult, localResult: CloudFileListResult) {
        cloudResult.ensureList().forEach { remoteFileBean ->
            var localFileBean = localResult.ensureList().find { StringUtils.equals(it.localFilePath, remoteFileBean.localFilePath) }
            localFileBean = localFileBean?.apply {
                remoteFileBean.parentId = this.parentId
            }
            if (localFileBean != null && !StringUtils.equals(localFileBean.uniqueId, remoteFileBean.uniqueId)) {
                provider.cloudStorageRecordProvider.delete(localFileBean)
                if (localFileBean.dir && localFileBean.parentId != null && remoteFileBean.uniqueId != null) {
                    provider.cloudStorageRecordProvider.updateParentId(localFileBean.parentId!!, remoteFileBean.uniqueId!!)
                }
                localFileBean.uniqueId = remoteFileBean.uniqueId
            }
        }
        provider.cloudStorageRecordProvider.saveCloudFiles(localResult.ensureList())
    }

    /**
     * Entries with no stored record are dropped, so three entries with two found records give a
     * count of 2.
     */
    fun queryLocalFileInfos(): CloudFileListResult {
        val result = CloudFileListResult()
        operationDataList.forEach {
            val fileInfo = provider.cloudStorageRecordProvider.queryFileInfo(it.origin)
            if (fileInfo != null) {
                result.ensureList().add(fileInfo)
            }
        }
        result.count = result.ensureList().size.toLong()
        localResult = result
        return result
    }

    /**
     * A null parse result becomes an empty list, which turns the later per-entry steps into
     * no-ops.
     */
    fun parseOperationDataList(): List<OperationData> {
        return JSONUtils.parseObject(fileOperation.dataJson, object : TypeReference<List<OperationData>>() {})
                ?: emptyList()
    }

    /**
     * A record is looked up by path first and by origin id as a fallback. Origin is filled only
     * when empty, while path is always replaced by the cloud path. Entries without a record stay
     * as they were. Serializing the entries back lets rename() see the enriched data.
     */
    fun prepareOperationData(): CloudFileOperation {
        operationDataList = parseOperationDataList()
        operationDataList.forEach {
            val fileInfo = it.path?.let { path -> provider.cloudStorageRecordProvider.queryFileInfoByLocalPath(path) }
                    ?: provider.cloudStorageRecordProvider.queryFileInfo(it.origin)
            fileInfo?.also { info ->
                if (StringUtils.isEmpty(it.origin)) {
                    it.origin = info.uniqueId
                }
                it.path = info.cloudFilePath
            }
        }
        fileOperation.dataJson = JSONUtils.toJson(operationDataList)
        return fileOperation
    }

    fun isAllNewFromLocal(listResult: CloudFileListResult): Boolean {
        return listResult.ensureList().all { it.syncStatus.isNewFromLocal }
    }

    /**
     * An empty list also counts as all local-only, because all() is true for it, so the remote
     * rename is skipped.
     */
    fun renameIfNeeded(localListResult: CloudFileListResult): CloudFileListResult {
        Debug.d(javaClass, "rename for cloud file info")
        return if (isAllNewFromLocal(localListResult)) {
            localListResult // skip remote rename for files only created locally.
        } else rename(fileOperation).apply {
            count = ensureList().size.toLong()
        }
    }
}
