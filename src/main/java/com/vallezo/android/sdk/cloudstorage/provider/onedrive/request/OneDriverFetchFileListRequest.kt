/*
 * Lists one page of a OneDrive folder and wraps it in a QueryListResult, returning the item count,
 * the items sorted by folder, and the next-page token as the cursor. fetchFileInfoBody calls
 * fetchPage. fetchPage lists the root by path or another folder by parentId, and it retries once
 * after adding an organization account if the service reports the operation as unsupported. If the
 * service still answers 501, the whole folder is listed without recursion through
 * OneDriverFetchAllFileListRequest.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.request

import com.vallezo.android.sdk.base.extension.getSize
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.OneDriveProvider
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverErrorBody
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverFileInfoBody
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.utils.OneDriverUtils
import retrofit2.Response

class OneDriverFetchFileListRequest(private val provider: OneDriveProvider, private val queryArgs: CloudFileQueryArgs) : RxBaseRequest<QueryListResult<OneDriverFileInfo>>() {

    override fun execute(): QueryListResult<OneDriverFileInfo> {
        val result = QueryListResult<OneDriverFileInfo>()
        val fileListBody = fetchFileInfoBody()
        result.count = fileListBody.count
        result.list = fileListBody.value
        result.apply {
            fetchSource = 1
            // The next-page token becomes the cursor that a later query passes back in
            // queryArgs.cursor.
            cursor = fileListBody.getNextPageToken()
        }
        OneDriverFileInfo.sortByFolder(result.ensureList())
        return result
    }

    private fun fetchFileInfoBody(): OneDriverFileInfoBody {
        // Thrown failures are logged only when listing the root, then rethrown unchanged.
        val fetchFileList = try {
            fetchPage(queryArgs, true)
        } catch (throwable: Throwable) {
            if (queryArgs.parentId.isNullOrEmpty()) {
                Debug.e(OneDriverFetchFileListRequest::class.java, "fetch onedrive root file list", throwable)
            }
            throw throwable
        }
        if (!fetchFileList.isSuccessful) {
            // A 501 reply falls back to listing the same folder in full without recursion; any
            // other failure is thrown as a parsed error.
            return if (fetchFileList.code() == 501) {
                fetchAllRecursively(queryArgs)
            } else {
                throw OneDriverErrorBody.parseError(fetchFileList)
            }
        }
        return fetchFileList.body()!!
    }

    /**
     * On an operation-not-supported reply the organization account is added and the page is
     * requested once more; passing tryAddAccount false on that retry stops further retries.
     * accountId must be non-null when this branch runs.
     */
    private fun fetchPage(queryArgs: CloudFileQueryArgs, tryAddAccount: Boolean): Response<OneDriverFileInfoBody> {
        val cursor = queryArgs.cursor
        val offset = queryArgs.offset
        Debug.d(OneDriverFetchFileListRequest::class.java, "nextPage cursor:$cursor,offset:$offset")
        val queryMap = OneDriverUtils.getListQueryMap(queryArgs, queryArgs.cursor, provider.accountId)
        val response = if (queryArgs.parentId.isNullOrEmpty()) {
            val path = OneDriverUtils.parsePath("/", true)
            provider.oneDriveClient.getOneDriveService().fetchChildrenByPath(path, queryMap).execute()
        } else {
            provider.oneDriveClient.getOneDriveService().fetchFilesById(queryArgs.parentId, queryMap).execute()
        }
        return if (tryAddAccount && OneDriverErrorBody.isOperationNotSupportError(response)) {
            OneDriverUtils.addOrganizationAccount(queryArgs.accountId!!)
            fetchPage(queryArgs, false)
        } else response
    }

    /**
     * Wraps the flat list in a body whose count is the list size, so execute can handle it like a
     * single page.
     */
    private fun fetchAllRecursively(queryArgs: CloudFileQueryArgs): OneDriverFileInfoBody {
        val fetchAllFileListRequest = OneDriverFetchAllFileListRequest(provider, queryArgs)
        fetchAllFileListRequest.recursive = false
        val files = fetchAllFileListRequest.execute()
        val body = OneDriverFileInfoBody()
        body.value = files.toMutableList()
        body.count = files.getSize().toLong()
        return body
    }
}
