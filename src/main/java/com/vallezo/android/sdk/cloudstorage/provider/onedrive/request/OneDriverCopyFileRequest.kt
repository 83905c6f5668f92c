/*
 * Copies or moves OneDrive items, one entry of the operation at a time. For each entry, copy()
 * resolves the destination folder id and the source item id. When cut is set, the item is moved.
 * Otherwise it is copied under a timestamped name, the server-side operation is polled, and the
 * new item is renamed back to the requested name. The root folder is fetched on first use and
 * cached in rootFolder for the life of this request object.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.request

import com.vallezo.android.sdk.base.extension.equals
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.common.request.CopyCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.OneDriveProvider
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverErrorBody
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverOperationStatus
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.utils.OneDriverUtils
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.utils.JSONUtils
import onyx.org.apache.commons.io.FilenameUtils

class OneDriverCopyFileRequest(private val oneDriveProvider: OneDriveProvider, args: CloudFileOperation) :
    CopyCloudFileRequest(oneDriveProvider, args) {

    /**
     * Cached result of EnsureCreateRootFolderRequest. It is filled by getRootFolder(), so the root
     * lookup runs at most once per request instance.
     */
    private var rootFolder: OneDriverFileInfo? = null

    /**
     * Blocks the calling thread and re-queries the Location URL every 500 ms. It stops when the
     * body is null or reports isComplete. It returns null for a null or empty location or for any
     * unsuccessful response.
     */
    fun pollOperationStatus(location: String?): OneDriverOperationStatus? {
        if (location.isNullOrEmpty()) {
            return null
        }
        Debug.i(OneDriverCopyFileRequest::class.java, "monitor operation result:$location")
        var status: OneDriverOperationStatus? = null
        do {
            Thread.sleep(500L)
            val response =
                oneDriveProvider.oneDriveClient.getOneDriveService("https://graph.microsoft.com/").getOperationStatus(location).execute()
            status = response.body()
            if (!response.isSuccessful) {
                return null
            }
        } while (status != null && !status.isComplete)
        return status
    }

    override fun copy(dataList: MutableList<CloudFileOperation.OperationData>) {
        dataList.forEach { operationData ->
            Debug.d(OneDriverCopyFileRequest::class.java, "operationData:" + JSONUtils.toJson(operationData))
            var parentId: String? = null
            // An empty or "/" destination means the root folder. Any other destination is mapped
            // to a local path and looked up in the record store to get its unique id.
            if (operationData.dest.isNullOrEmpty() || operationData.dest == "/") {
                parentId = getRootFolder().id
            } else {
                val localPath =
                    oneDriveProvider.cloudStorageRecordProvider.getCloudFileLocalPath(oneDriveProvider, operationData.dest!!)
                parentId = oneDriveProvider.cloudStorageRecordProvider.queryFileInfoByLocalPath(localPath)?.uniqueId
            }
            // The origin field is taken as the item id when present. Otherwise the id comes from a
            // record lookup by path. If that lookup finds nothing, the !! below throws and the
            // remaining entries are not processed.
            val originFileId =
                operationData.origin
                    ?: oneDriveProvider.cloudStorageRecordProvider.queryFileInfoByLocalPath(
                        oneDriveProvider.cloudStorageRecordProvider.getCloudFileLocalPath(
                            oneDriveProvider,
                            operationData.path!!
                        )
                    )?.uniqueId
            if (cut) {
                moveFile2(originFileId!!, operationData.newName!!, parentId!!)
            } else {
                copyFile2(originFileId!!, operationData.newName!!, parentId!!)
            }
        }
    }

    /**
     * The copy is requested under a name from generateUniqueName. A 202 response means the copy
     * runs asynchronously, so its Location header is polled until the operation completes.
     */
    fun copyFile2(id: String, name: String, targetFolderId: String) {
        val parent = OneDriverFileInfo.Parent()
        parent.id = targetFolderId

        val map: MutableMap<String, Any> = mutableMapOf()
        map["name"] = generateUniqueName(name)
        map["parentReference"] = parent

        var response = oneDriveProvider.oneDriveClient.getOneDriveService().copyFile(id, map).execute()
        if (!response.isSuccessful) {
            throw OneDriverErrorBody.parseError(response)
        }
        // A 200 returns at once, without polling or renaming, so the timestamped name stays in
        // place.
        if (response.code() == 200) {
            return
        }
        var operationResult: OneDriverOperationStatus? = null
        if (response.code() == 202) {
            operationResult = pollOperationStatus(response.headers().get("Location"))
        }
        // Renames the finished copy, identified by resourceId, to the requested name. A rename
        // failure is only printed and does not fail the copy.
        operationResult?.let {
            //rename copy file
            try {
                renameFile(it.resourceId!!, name)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * If EnsureCreateRootFolderRequest yields null, the !! throws.
     */
    fun getRootFolder(): OneDriverFileInfo {
        if (rootFolder == null) {
            rootFolder = EnsureCreateRootFolderRequest(oneDriveProvider.oneDriveClient).execute()
        }
        return rootFolder!!
    }

    /**
     * The move sends the new name and the new parentReference in one update. With conflictBehavior
     * "replace", an item of the same name in the target folder is overwritten.
     */
    fun moveFile2(id: String, name: String, targetFolderId: String): OneDriverFileInfo {
        val map: MutableMap<String, Any> = OneDriverUtils.getFileUpdateMap(name)
        val parent: OneDriverFileInfo.Parent = OneDriverFileInfo.Parent()
        parent.id = targetFolderId
        map["parentReference"] = parent
        map["@microsoft.graph.conflictBehavior"] = "replace"

        val response = oneDriveProvider.oneDriveClient.getOneDriveService().moveFile(id, map).execute()
        if (!response.isSuccessful) {
            throw OneDriverErrorBody.parseError(response)
        }
        return response.body()!!
    }

    /**
     * A parent with no unique id is listed as the root folder.
     */
    override fun fetchCloudFileList(parent: CloudFileBean): MutableList<CloudFileBean> {
        val parentId = parent.uniqueId
        val queryArgs = CloudFileQueryArgs()
        queryArgs.parentId = if (parentId.isNullOrEmpty()) getRootFolder().id else parentId
        val result = OneDriverFetchFileListRequest(oneDriveProvider, queryArgs).execute()
        return OneDriverFileInfo.toCloudFiles(
            oneDriveProvider.cloudStorageRecordProvider,
            result.ensureList(),
            oneDriveProvider.accountId
        )
    }

    /**
     * Inserts "-" and the current milliseconds before the extension. For example, "notes.pdf"
     * gives the base "notes-<millis>" and the extension "pdf", which FileUtils.combine rejoins. If
     * combine returns null, the name is left unchanged.
     */
    fun generateUniqueName(name: String): String {
        val ext = FilenameUtils.getExtension(name)
        val baseName = "${FilenameUtils.getBaseName(name)}-${System.currentTimeMillis()}"
        return FileUtils.combine(baseName, ext) ?: name
    }

    /**
     * Resolves the path from the target's origin, with "/" passed as the second argument.
     */
    override fun getTargetCloudPath(targetFolder: CloudFileOperation.OperationData): String? {
        return oneDriveProvider.cloudStorageRecordProvider.getCloudFilePath(
            targetFolder.origin,
            "/"
        )
    }

    /**
     * Wraps the id and the new name in a single-entry OVERWRITE operation. The actual rename call
     * is delegated to OneDriverRenameFileRequest.
     */
    fun renameFile(id: String, name: String) {
        val operationData = CloudFileOperation.OperationData()
        operationData.origin = id
        operationData.newName = name

        val operation = CloudFileOperation()
        operation.strategy = CloudFileOperation.OperationStrategy.OVERWRITE
        operation.provider = Provider.ONE_DRIVE
        operation.dataJson = JSONUtils.toJson(listOf(operationData))
        val request = OneDriverRenameFileRequest(oneDriveProvider.oneDriveClient, operation)
        request.execute()
    }
}
