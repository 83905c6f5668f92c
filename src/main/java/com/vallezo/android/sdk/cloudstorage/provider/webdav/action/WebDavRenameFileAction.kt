/*
 * Renames a file on a WebDAV server and reports the outcome in a CloudFileListResult. rename runs
 * the request and converts the returned resource. A 409 conflict becomes result code 1001, and
 * every other SardineException propagates. createParentFolder hands parent creation to
 * WebDavCreateFolderAction.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav.action

import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.RenameCloudFileAction
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavProvider
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavUtils
import com.vallezo.android.sdk.cloudstorage.provider.webdav.request.WebDavRenameFileRequest
import com.thegrizzlylabs.sardineandroid.impl.SardineException
import io.reactivex.rxjava3.core.Observable

class WebDavRenameFileAction(private val webDavProvider: WebDavProvider, fileOperation: CloudFileOperation) : RenameCloudFileAction(fileOperation) {

    override fun getProvider(): WebDavProvider = webDavProvider

    override fun createParentFolder(fileBean: CloudFileBean): Observable<CloudFileListResult> {
        return WebDavCreateFolderAction(provider, fileBean).create()
    }

    override fun rename(fileOperation: CloudFileOperation): CloudFileListResult {
        val result = CloudFileListResult()
        try {
            val davResource = WebDavRenameFileRequest(provider, fileOperation).execute()
            // On success the code is 0 and the list holds the converted renamed resource, so count
            // is the list size after safeAdd.
            result.code = 0
            result.ensureList().safeAdd(WebDavUtils.toCloudFile(provider.cloudStorageRecordProvider, davResource, provider.accountId))
            result.count = result.ensureList().size.toLong()
        } catch (e: SardineException) {
            // Only status 409 is absorbed, and then the list stays empty and count is not set
            // here.
            if (e.statusCode != 409) {
                throw e
            } else {
                // A conflict is reported through the result code instead of an error
                result.code = 1001
            }
        }
        return result
    }
}
