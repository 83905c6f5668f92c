/*
 * Copies or moves cloud files as one Rx chain. It waits for the final emission of the cluster-info
 * update, then runs any delete operation nested in the request, then parses the selection into a
 * target folder and a list of file names. Each name is searched in the target folder, and any hit
 * whose cloud path equals a planned destination is recorded in conflictBeanMap. If there are
 * conflicts, a result with code 1001 is returned for the client to resolve; otherwise a subclass
 * copies the cloud data and, on success, the local files are copied and their records re-parented.
 * parseSearchData must run before findConflicts because it fills destDataMap.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud

import com.alibaba.fastjson2.JSONObject
import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.base.data.SortBy
import com.vallezo.android.sdk.base.data.SortOrder
import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.constans.CloudStorageConstants
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.common.SyncStatus
import com.vallezo.android.sdk.cloudstorage.provider.common.request.CopyLocalFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.common.request.QuerySelectedLocalFilesRequest
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.SelectionHelper
import io.reactivex.rxjava3.core.Observable
import onyx.org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils
import java.io.File

/**
 * copy or move cloud files.
 */
abstract class CopyCloudFileAction(val fileOperation: CloudFileOperation) : BaseCloudStorageAction<CloudFileListResult>() {
    /**
     * Handed to every CopyLocalFileRequest that copyLocalFile creates.
     */
    var cut: Boolean = false
    /**
     * Keys combine an item's dest with its newName. The map is filled in parseSearchData and
     * matched against the cloudFilePath of search hits in findConflicts.
     */
    private val destDataMap: MutableMap<String, CloudFileOperation.OperationData> = mutableMapOf()
    /**
     * Maps each conflicting selection entry to the existing bean at its destination. It is never
     * cleared here, so entries from an earlier run on the same instance remain and still count as
     * conflicts.
     */
    val conflictBeanMap: MutableMap<CloudFileOperation.OperationData, CloudFileBean> = mutableMapOf()

    override fun create(): Observable<CloudFileListResult> {
        // takeLast(1) makes the later steps run once, on the last cluster-info emission. If that
        // source emits nothing, no copy happens.
        return createObservableWithUpdateClusterInfo()
            .takeLast(1)
            .flatMap { checkFileOperation() }
            .map { parseSearchData() }
            .flatMap { findConflicts(it) }
            .flatMap { resolveCopyResult(it) }
    }

    /**
     * parseSearchData uses this only when the target still has no path after parseArgsData.
     */
    abstract fun getTargetCloudPath(targetFolder: CloudFileOperation.OperationData): String?

    /**
     *delete cloud files, and wrapped into [Observable]
     */
    protected fun deleteCloudFile(operation: CloudFileOperation): Observable<CloudFileListResult> {
        // The result goes through processAfterDelete, which by default throws on failure, so a
        // failed delete errors the stream before any copy starts.
        return provider.deleteFile(operation)
            .flatMap { processAfterDelete(it) }
    }

    open fun processAfterDelete(delResult: CloudFileListResult): Observable<CloudFileListResult> {
        return Observable.just(delResult)
            .map(SuccessChecker)
    }

    private fun checkFileOperation(): Observable<BaseCloudStorageProvider> {
        // dataJson is read as a string map. Its optional "padding" entry holds a serialized
        // CloudFileOperation that is run as a delete before copying.
        val map: Map<String, String>? = JSONUtils.parseObject(
            fileOperation.dataJson,
            object : TypeReference<Map<String, String>>() {}
        )
        val operation: CloudFileOperation? = map?.let {
            JSONUtils.parseObject(
                it["padding"],
                CloudFileOperation::class.java
            )
        }

        // Either way the provider is emitted. The next step ignores it and only uses the emission
        // as a trigger.
        return operation?.let { deleteCloudFile(it).map { provider } } ?: Observable.just(provider)
    }

    open fun copyLocalFile(fileBean: CloudFileBean, destDir: String) {
        // Any exception, including the one from a null name, is printed and swallowed, so one bad
        // file does not stop the loop in copyCloudFilesToLocal.
        try {
            val name = fileBean.name!!
            val copyFileAction = CopyLocalFileRequest(fileBean, destDir, name)
            copyFileAction.cut = cut
            copyFileAction.execute()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    abstract fun copyCloudData(): CloudFileListResult

    /**
     * all child cloud files of the given parent folder.
     */
    abstract fun fetchAllChildCloudFiles(parentData: CloudFileOperation.OperationData): List<CloudFileBean>

    open fun getMaxQueryLimit(): Int = Integer.MAX_VALUE

    /**
     * Builds a name search limited to the direct children of targetParentId, sorted by name in
     * descending order. It starts at offset 0 and takes up to getMaxQueryLimit results, which is
     * Integer.MAX_VALUE by default.
     */
    open fun generateQueryArgs(targetParentId: String?, filename: String): CloudFileQueryArgs {
        val cloudFileQueryArgs = CloudFileQueryArgs()
        cloudFileQueryArgs.query = filename
        cloudFileQueryArgs.parentId = targetParentId
        cloudFileQueryArgs.filterParent = true
        cloudFileQueryArgs.provider = provider.providerType.title
        cloudFileQueryArgs.sortBy = SortBy.Name
        cloudFileQueryArgs.order = SortOrder.Desc
        cloudFileQueryArgs.offset = 0L
        cloudFileQueryArgs.limit = getMaxQueryLimit()
        cloudFileQueryArgs.accountId = fileOperation.accountId
        cloudFileQueryArgs.fetchPolicy = 0
        return cloudFileQueryArgs
    }

    open fun searchFile(targetFolder: CloudFileOperation.OperationData?, filename: String):
            Observable<CloudFileListResult> {
        // A null folder gives a null parentId.
        val cloudFileQueryArgs = generateQueryArgs(targetFolder?.origin, filename)
        return provider.searchFileInfoList(cloudFileQueryArgs)
    }

    protected fun parseArgsData(args: CloudFileOperation): Pair<CloudFileOperation.OperationData, SelectionHelper<JSONObject>> {
        // dataJson must hold both a "target" and a "map" entry. If either is missing or fails to
        // parse, !! throws and the stream errors.
        val map = JSONUtils.parseObject(
            args.dataJson,
            object : TypeReference<Map<String, String>>() {})!!
        val data =
            JSONUtils.parseObject(map["target"], CloudFileOperation.OperationData::class.java)!!
        val helper = JSONUtils.parseObject(map["map"], object : TypeReference<SelectionHelper<JSONObject>>() {})!!
        // If the target has an origin id but no path, the path is looked up from the local
        // records. Callers must still handle a path that stays empty.
        if (data.path.isNullOrEmpty() && data.origin != null) {
            data.path = provider.cloudStorageRecordProvider.getCloudFilePath(
                data.origin!!,
                CloudStorageConstants.getCloudOnyxPath(provider.providerType)
            )
        }
        return data to helper
    }

    protected fun parseSearchData(): Pair<CloudFileOperation.OperationData, List<String>> {
        val (target, selectionHelper) = parseArgsData(fileOperation)

        if (target.path.isNullOrEmpty()) {
            target.path = getTargetCloudPath(target)
        }
        var value: MutableList<String> = mutableListOf()
        // Each selected JSON item becomes OperationData with dest set to the target path and
        // newName set to the last segment of its source path. For example, source "/a/report.pdf"
        // and target "/Docs" give the destination key combinePath("/Docs", "report.pdf").
        selectionHelper.getSelectedItemMap { json ->
            val operationData =
                JSONUtils.parseObject(json.toJSONString(), object : TypeReference<CloudFileOperation.OperationData>() {})!!
            operationData.dest = target.path
            // fill newName
            operationData.newName = FilenameUtils.getName(operationData.path)

            return@getSelectedItemMap operationData
        }.forEach { (_, selectionModel) ->
            // only the names of the last entry that is not in select-all mode are searched
            if (!selectionModel.isSelectedAllMode) {
                // value is replaced, not appended, but destDataMap keeps growing across entries.
                // Entries in select-all mode add nothing to either.
                value = selectionModel.selectedList.map {
                    val destPath = FileUtils.combinePath(it.dest, it.newName)
                    destDataMap[destPath] = it
                    FilenameUtils.getName(it.path)
                }.toMutableList()
            }
        }
        return target to value
    }

    /**
     * find conflicts with same file name, then return to client to solve conflict
     * @return the flag containing conflict files
     */
    private fun findConflicts(c: Pair<CloudFileOperation.OperationData, List<String>>): Observable<Boolean> {
        // One search runs per name. toList waits for all of them, and ResultMerger joins their
        // item lists. An empty name list gives an empty merge.
        return Observable.fromIterable(c.second)
            .observeOn(observeOn)
            .flatMap { searchFile(c.first, it) }
            .toList()
            .map(ResultMerger)
            .map { result ->
                val cloudFileBeans = result.ensureList()
                    .filter { destDataMap[it.cloudFilePath] != null }
                // The filter keeps only hits whose full cloud path equals a planned destination,
                // so a name that merely matches the search query is not treated as a conflict.
                for (cloudFileBean in cloudFileBeans) {
                    Debug.i("conflict file: " + cloudFileBean.cloudFilePath)
                }
                for (cloudFileBean1 in cloudFileBeans) {
                    destDataMap[cloudFileBean1.cloudFilePath]?.let {
                        conflictBeanMap[it] = cloudFileBean1
                    }
                }
                conflictBeanMap.isNonBlank()
            }
            .toObservable()
    }

    /**
     * Conflicts skip all copying and return the conflict map to the client instead.
     */
    private fun resolveCopyResult(containConflict: Boolean) =
        if (containConflict) {
            createConflictResult()
        } else {
            copyCloudDataAndLocal()
        }

    /**
     * copy cloud storage files, then copy the selected local files if the cloud copy succeeded.
     */
    private fun copyCloudDataAndLocal(): Observable<CloudFileListResult> {
        // copyCloudData runs on the observeOn scheduler. Local files are copied only if it
        // succeeds, and the cloud result is returned whether or not it did.
        return Observable.just(this)
            .observeOn(observeOn)
            .map { copyCloudData() }
            .map {
                if (it.isSuccessful) {
                    copyCloudFilesToLocal()
                }
                return@map it
            }
    }

    /**
     * copy the selected local files into the local folder of the target.
     */
    private fun copyCloudFilesToLocal() {
        // The operation is parsed again, so target.path comes only from parseArgsData. A path set
        // by getTargetCloudPath is not reused, and if the path is null the local step is skipped
        // entirely.
        val (target, selectionHelper) = parseArgsData(fileOperation)
        val querySelectedJNIFilesRequest =
            QuerySelectedLocalFilesRequest(this.provider, fileOperation.provider, selectionHelper)
        val map = querySelectedJNIFilesRequest.execute()
        target.path?.apply {
            val localDestDir = File(getCloudFileLocalPath(this))
            // Records are saved before the folder is created and before any file is copied.
            updateCloudFileRecords(target, map.entries, localDestDir.absolutePath)
            // Creates any missing parent folders.
            onyx.org.apache.commons.io.FileUtils.forceMkdir(localDestDir)
            map.entries.forEach { it.value.forEach { copyLocalFile(it, localDestDir.absolutePath) } }
        }
    }

    /**
     * update the source copy files' parentId and destDir's related children and sync status.
     */
    private fun updateCloudFileRecords(
        parentData: CloudFileOperation.OperationData, set: Set<Map.Entry<String, List<CloudFileBean>>>,
        destDir: String,
    ) {
        // The keys are the local destination paths. If two selected files share a name, the later
        // one wins.
        val selectedFiles = set.flatMap { it.value }
        val destExport = selectedFiles.associateBy { FileUtils.combinePath(destDir, it.name) }
        val destKeys = destExport.keys
        // The target's children are matched to copied files by localFilePath. Each match gets the
        // target's origin as its parentId and takes the source file's syncStatus, unless that
        // status is NEW_FROM_CLOUD.
        val parentFileList = fetchAllChildCloudFiles(parentData).ensureList()
        // write all files' info of parent file
        // in order to update the `ParentId` attribute according to the copied local files
        val map = parentFileList.filter { destKeys.contains(it.localFilePath) }
            .toMutableList()
            .map {
                it.parentId = parentData.origin
                return@map it
            }
            .onEach {
                // update sync status
                destExport[it.localFilePath]?.let { destBean ->
                    if (destBean.syncStatus != SyncStatus.NEW_FROM_CLOUD) {
                        it.syncStatus = destBean.syncStatus
                    }
                }
            }
            .toMutableList()

        provider.cloudStorageRecordProvider.saveCloudFiles(map)
    }

    open fun getCloudFileLocalPath(
        fileInfoPath: String,
    ): String {
        // The provider prefix is removed from the path. If the path does not start with it, a
        // lowercase prefix is tried. If neither is found, substringAfter returns "" and the result
        // is the local root directory itself.
        var cloudOnyxPath = CloudStorageConstants.getCloudOnyxPath(provider.providerType)
        if (!fileInfoPath.startsWith(cloudOnyxPath)) {
            cloudOnyxPath = StringUtils.lowerCase(cloudOnyxPath)
        }
        return FileUtils.combinePath(
            provider.cloudStorageRecordProvider.cloudFileLocalDir,
            StringUtils.substringAfter(fileInfoPath, cloudOnyxPath)
        )
    }

    protected fun createConflictResult(): Observable<CloudFileListResult> {
        // Keys are the JSON form of each OperationData. Code 1001 and operationJson let the client
        // see the conflicts and send the operation again.
        val result = conflictBeanMap.mapKeys { JSONUtils.toJson(it.key)!! }
        val fileListResult = CloudFileListResult().apply {
            this.operationJson = JSONUtils.toJson(fileOperation)
            this.conflictFileBeanMap = result.toMutableMap()
            this.code = 1001
        }
        return Observable.just(fileListResult)
    }
}
