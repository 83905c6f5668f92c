/*
 * Carries out copy and cut operations on a WebDAV server for the shared CopyCloudFileRequest flow.
 * For each entry it resolves an absolute source URL, builds the destination from dest and newName,
 * issues a server-side MOVE or COPY, then lists the destination to add the new file to the result.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav.request

import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.common.request.CopyCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavProvider
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavUtils

import java.io.File

import onyx.org.apache.commons.io.FilenameUtils

class WebDavCopyFileRequest(override val provider: WebDavProvider,
                            args:CloudFileOperation)
    : CopyCloudFileRequest(provider, args) {
    override fun getTargetCloudPath(targetFolder: CloudFileOperation.OperationData): String? {
        return provider.cloudStorageRecordProvider.getCloudFilePath(targetFolder.origin, "", true)
    }

    override fun copy(dataList: MutableList<CloudFileOperation.OperationData>) {
        val rootPath: String? = provider.webDavClient.webDavURL
        dataList.forEach {
            // Prefers the record provider's stored path for the origin and falls back to the raw
            // path; both source and destination are then prefixed with the server root.
            var currentDataPath: String = provider.cloudStorageRecordProvider.getCloudFilePath(it.origin, it.path!!, true)
                    ?: it.path!!
            currentDataPath = WebDavUtils.combineUrl(rootPath!!, currentDataPath)
            var destPath: String = WebDavUtils.combineUrl(rootPath, FilenameUtils.concat(it.dest, it.newName))
            // Keeps folder form: a source ending in a separator, such as .../a/, gets a
            // destination that ends in one too, such as .../b/.
            if (currentDataPath.endsWith(File.separator)
                    && !destPath.endsWith(File.separator)) {
                destPath += File.separator
            }
            Debug.d(WebDavCopyFileRequest::class.java, "$currentDataPath move/copy to:$destPath")
            if (cut) {
                provider.webDavClient.move(currentDataPath, destPath)
            } else {
                provider.webDavClient.copy(currentDataPath, destPath)
            }
            // Depth 0 lists only the resource itself, so firstOrNull is the copied item; an empty
            // listing or a null conversion adds nothing.
            provider.webDavClient.list(destPath, 0).firstOrNull()?.let { davResource ->
                WebDavUtils.toCloudFile(provider.cloudStorageRecordProvider, davResource, provider.getAccountId())?.let {
                    result?.ensureList()?.safeAdd(it)
                }
            }
        }
    }

    /**
     * Lists the children of parent by running a fetch request keyed by its uniqueId.
     */
    override fun fetchCloudFileList(parent: CloudFileBean): List<CloudFileBean> {
        val queryArgs = CloudFileQueryArgs()
        queryArgs.parentId = parent.uniqueId
        val request = WebDavFetchFileListRequest(provider, queryArgs)
        val requestResult = request.execute()
        return WebDavUtils.toCloudFiles(provider.cloudStorageRecordProvider,
                requestResult.ensureList(), provider.getAccountId())
    }
}
