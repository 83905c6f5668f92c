/*
 * Renames a cloud file or folder on a WebDAV server and returns the resource at its new location.
 * The operation's JSON is parsed into a list whose first entry gives the origin, path and new
 * name. The record provider maps these to a stored cloud path, and the raw path is used when it
 * finds none. The target keeps the source's parent directory, the client moves source to target,
 * and the target is then listed at depth 0.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav.request

import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavProvider
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavUtils
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.thegrizzlylabs.sardineandroid.DavResource
import java.io.File
import onyx.org.apache.commons.io.FilenameUtils

class WebDavRenameFileRequest(val provider: WebDavProvider, val fileOperation: CloudFileOperation) : RxBaseRequest<DavResource>() {
    override fun execute(): DavResource {
        val auth = provider.webDavClient.webDavURL

        val folderJsonDataList: List<CloudFileOperation.OperationData> = JSONUtils.parseObject(fileOperation.dataJson, object : TypeReference<List<CloudFileOperation.OperationData>>() {})!!

        // An empty list makes first() throw, so the operation must carry at least one entry.
        val operationData = folderJsonDataList.first()
        val origin = operationData.origin
        val path = operationData.path
        val originCloudPath = provider.cloudStorageRecordProvider.getCloudFilePath(origin, path!!, true)
        var sourceUrl = originCloudPath ?: operationData.path!!

        sourceUrl = WebDavUtils.combineUrl(auth!!, sourceUrl)

        var targetPath = FilenameUtils.concat(FileUtils.getParent(originCloudPath
                ?: operationData.path), operationData.newName)!!
        // A trailing separator on the source is carried over to the target, so both URLs name a
        // folder the same way.
        if (sourceUrl.endsWith(File.separator)) {
            if (!targetPath.endsWith(File.separator)) {
                targetPath += File.separator
            }
        }
        targetPath = WebDavUtils.combineUrl(auth, targetPath)
        Debug.d(WebDavRenameFileRequest::class.java, sourceUrl + " rename to " + targetPath)
        provider.webDavClient.move(sourceUrl, targetPath, false)
        // Listing again after the move returns the server's view of the renamed resource, not the
        // local guess.
        return provider.webDavClient.list(targetPath, 0).first()
    }
}
