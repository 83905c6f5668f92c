/*
 * Renames one Dropbox entry. The operation's JSON data gives the old path and the new name, and
 * the new path keeps the old parent folder. A Dropbox move performs the rename and returns the
 * moved entry's metadata.
 */
package com.vallezo.android.sdk.cloudstorage.provider.dropbox.request

import com.alibaba.fastjson2.TypeReference
import com.dropbox.core.DbxException
import com.dropbox.core.v2.DbxClientV2
import com.dropbox.core.v2.files.Metadata
import com.dropbox.core.v2.files.RelocationResult
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.data.utils.JSONUtils
import java.io.File
import onyx.org.apache.commons.io.FilenameUtils

class DropBoxRenameFileRequest(private val client: DbxClientV2, private val fileOperation: CloudFileOperation) : RxBaseRequest<Metadata?>() {

    @Throws(DbxException::class)
    override fun execute(): Metadata? {
        val type = object : TypeReference<List<CloudFileOperation.OperationData>>() {}
        // Only the first OperationData is used; null JSON or an empty list throws here.
        val data = JSONUtils.parseObject(fileOperation.dataJson, type)!!.first()

        // A null result from concat throws here instead of reaching the move call.
        var newPath = FilenameUtils.concat(FileUtils.getParent(data.path), data.newName)!!
        // Dropbox paths are absolute, so a result like "notes/b.txt" becomes "/notes/b.txt".
        if (!newPath.startsWith(File.separator)) {
            newPath = File.separator + newPath
        }
        Debug.d(javaClass, "${data.path} rename to $newPath")
        val result: RelocationResult = client.files().moveV2(data.path, newPath)
        Debug.d(javaClass, "rename result:$result")

        return result.metadata
    }
}
