/*
 * Deletes cloud files over WebDAV for a CloudFileOperation. The whole operation is handed to
 * WebDavDeleteFileRequest, and Sardine's HTTP errors are translated into the standard exception
 * type. The request's code, list and count are then copied into a CloudFileListResult.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.DeleteCloudFileAction
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavProvider
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavUtils
import com.vallezo.android.sdk.cloudstorage.provider.webdav.request.WebDavDeleteFileRequest
import com.vallezo.android.sdk.data.common.exception.CloudNoteException
import com.thegrizzlylabs.sardineandroid.impl.SardineException

class WebDavDeleteFileAction(
    private val webDavProvider: WebDavProvider,
    fileOperation: CloudFileOperation
) : DeleteCloudFileAction(fileOperation) {

    override fun getProvider(): WebDavProvider {
        return webDavProvider
    }

    @Throws(CloudNoteException::class)
    override fun deleteCloudData(): CloudFileListResult {
        val result: QueryListResult<CloudFileBean>
        try {
            result = WebDavDeleteFileRequest(getProvider(), fileOperation).execute()
        } catch (e: SardineException) {
            throw WebDavUtils.webDavErrorToStandard(e)
        }
        val currentPathFileListResult = CloudFileListResult()
        currentPathFileListResult.code = result.code
        currentPathFileListResult.list = result.ensureList()
        // The count is taken from the request result as is, not recomputed from the list size.
        currentPathFileListResult.count = result.count
        return currentPathFileListResult
    }
}
