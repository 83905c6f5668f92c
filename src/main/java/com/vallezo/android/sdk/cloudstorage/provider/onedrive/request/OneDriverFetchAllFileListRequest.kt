/*
 * Collects every item under one OneDrive folder, optionally including all its descendants, and
 * returns them as one flat list sorted by OneDriverFileInfo.sortByFolder. execute resolves the
 * start path from queryArgs and lists it page by page with fetchChildrenPages. If recursive is
 * set, fetchSubFolders lists the subfolders through the batch endpoint, sending up to batchSize
 * folders per call. It recurses into each result and uses fetchChildrenPages again for any pages
 * the batch reply did not include. Every level appends to the shared allFiles list.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.request

import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.base.extension.getSize
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.safelySubList
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.OneDriveProvider
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.BatchRequest
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.BatchResponse
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.HttpRequest
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverErrorBody
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverFileInfoBody
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.utils.OneDriverUtils

class OneDriverFetchAllFileListRequest(val provider: OneDriveProvider, val queryArgs: CloudFileQueryArgs) : RxBaseRequest<List<OneDriverFileInfo>>() {
    /**
     * Maximum number of folders packed into one batch call; each folder becomes one sub-request.
     */
    private val batchSize = 20
    /**
     * Shared accumulator filled by execute and by every level of fetchSubFolders; it is never
     * cleared, so calling execute again on the same instance appends to it and returns the same
     * list.
     */
    private val allFiles = mutableListOf<OneDriverFileInfo>()
    /**
     * When false, only the starting folder is listed (with all of its pages);
     * OneDriverFetchFileListRequest turns this off for its fallback.
     */
    var recursive: Boolean = true

    override fun execute(): List<OneDriverFileInfo> {
        val benchmark = Benchmark()
        val foldersList = fetchChildrenPages(null, resolveParentPath())
        allFiles.safeAddAll(foldersList)
        if (recursive) {
            fetchSubFolders(foldersList)
        }
        OneDriverFileInfo.sortByFolder(allFiles)
        benchmark.report(OneDriverFetchAllFileListRequest::class.java.simpleName + " fetch all oneDriver list")
        return allFiles
    }

    /**
     * Walks the tree depth-first. Each batch reply's children, plus any further pages, are added
     * to allFiles and descended into before the next batch is sent. Non-folder entries are dropped
     * first, so a level with no folders ends the recursion.
     */
    private fun fetchSubFolders(foldersList: List<OneDriverFileInfo>) {
        val filterList = foldersList.filter { it.isFolder() }
        if (filterList.isEmpty()) {
            return
        }
        // folders are sent to the batch endpoint in groups of batchSize
        var fromIndex = 0
        var toIndex = batchSize
        // With 45 folders the windows requested are 0..20, 20..40 and 40..60, after which
        // fromIndex 60 ≥ 45 ends the loop.
        while (true) {
            if (fromIndex >= filterList.size) {
                return
            }
            val batchSubList = filterList.safelySubList(fromIndex, toIndex)
            if (batchSubList.isEmpty()) {
                return
            }
            val batchResponse = sendBatchRequest(batchSubList)
            batchResponse.responses.ensureList().forEach { response ->
                val fileListBody = response.parseBody(OneDriverFileInfoBody::class.java)
                val resultList = mutableListOf<OneDriverFileInfo>()
                resultList.safeAddAll(fileListBody.value)
                Debug.d(OneDriverFetchAllFileListRequest::class.java, "${response.id} batch response,count:${fileListBody.count},listSize:${fileListBody.value.getSize()},nextPageToken:${fileListBody.getNextPageToken()}")
                // A batch sub-response carries only the first page; the remaining pages are
                // fetched by path using response.id, which sendBatchRequest set to the folder's
                // cloud path.
                if (fileListBody.getNextPageToken().isNotBlank()) {
                    resultList.safeAddAll(fetchChildrenPages(fileListBody.getNextPageToken(), response.id))
                }
                allFiles.safeAddAll(resultList)
                fetchSubFolders(resultList)
            }
            fromIndex = toIndex
            toIndex = fromIndex + batchSize
        }
    }

    /**
     * Builds one GET children sub-request per folder, keyed by the folder's cloud file path, and
     * sends them all in one batch call; a non-successful reply is thrown as a parsed OneDrive
     * error.
     */
    private fun sendBatchRequest(folderList: List<OneDriverFileInfo>): BatchResponse {
        val batchRequest = BatchRequest()
        batchRequest.requests = mutableListOf()
        folderList.forEach { folder ->
            val id = folder.getCloudFilePath()
            val request = HttpRequest()
            // The filter is pasted directly into the URL string rather than sent as a query map,
            // so spaces are encoded by hand.
            val filter = OneDriverUtils.getQueryFilter(provider.accountId).replace(Regex(" "), "%20")
            request.addHeader("Authorization", buildBearerHeader(OneDriverUtils.getOneDriveRefreshToken(provider.accountId)))
            request.id = id
            request.url = "/me/drive/root:%s:/children".format(OneDriverUtils.parsePath(id, true))
            if (filter.isNotBlank()) {
                request.url += "?filter=${filter}"
            }
            request.method = "GET"
            batchRequest?.requests?.add(request)
        }
        val response = provider.oneDriveClient.getOneDriveService().batchProcess(batchRequest).execute()
        if (!response.isSuccessful) {
            throw OneDriverErrorBody.parseError(response)
        }
        return response.body()!!
    }

    /**
     * Passes each returned next-page token back into the query map until the token is blank; a
     * failed page throws and discards the pages already gathered.
     */
    private fun fetchChildrenPages(nextPageToken: String?, path: String?): List<OneDriverFileInfo> {
        val result = mutableListOf<OneDriverFileInfo>()
        var nextToken = nextPageToken
        while (true) {
            val map = OneDriverUtils.getListQueryMap(Int.MAX_VALUE, nextToken, provider.accountId)
            val response = provider.oneDriveClient.getOneDriveService().fetchChildrenByPath(OneDriverUtils.parsePath(path, true), map).execute()
            if (!response.isSuccessful) {
                throw OneDriverErrorBody.parseError(response)
            }
            val fileInfoBody = response.body()!!
            result.safeAddAll(fileInfoBody.value.ensureList())
            nextToken = fileInfoBody.getNextPageToken()
            Debug.d(OneDriverFetchAllFileListRequest::class.java, "nextPageToken:$nextToken")
            if (!nextToken.isNotBlank()) break
        }
        return result
    }

    private fun buildBearerHeader(accessToken: String?) = "Bearer $accessToken"

    /**
     * Defaults to the drive root; with a parentId, the path comes from the locally stored record
     * and becomes null when no record is found.
     */
    private fun resolveParentPath(): String? {
        var path: String? = "/"
        if (queryArgs.parentId.isNotBlank()) {
            val parentInfo = provider.cloudStorageRecordProvider.queryFileInfo(queryArgs.parentId)
            path = parentInfo?.cloudFilePath
        }
        return path
    }
}
