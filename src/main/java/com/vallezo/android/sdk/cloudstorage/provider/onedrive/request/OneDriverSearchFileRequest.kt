/*
 * Runs a OneDrive search on the calling thread and collects every page of matches into one
 * QueryListResult. execute chooses the passes by account kind. Organization accounts get one
 * unfiltered pass that keeps files and folders. Other accounts get a folder pass and then a file
 * pass, each with its own server filter, so folders come before files in the list. searchAllPages
 * walks the pages by storing each response's next-page token as the cursor of its own copy of the
 * query args, and appends the kept items to the shared result.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.request

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.OneDriveClient
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.utils.OneDriverUtils

class OneDriverSearchFileRequest(
    private val oneDriveClient: OneDriveClient,
    private val queryArgs: CloudFileQueryArgs
) : RxBaseRequest<QueryListResult<OneDriverFileInfo>>() {

    /**
     * count is taken from the final list size, so it is the number of items collected, not a total
     * reported by the server; fetchSource is set to 1 on every path.
     */
    override fun execute(): QueryListResult<OneDriverFileInfo> {
        val queryResult = QueryListResult<OneDriverFileInfo>()
        // accountId must be set: the !! throws before any request is made when it is null.
        if (OneDriverUtils.isOrganizationAccount(queryArgs.accountId!!)) {
            searchAllPages(queryResult, FILE_QUERY_PAGE_SIZE, null) { input -> input.isFile() || input.isFolder() }
        } else {
            // The folder pass runs before the file pass, and both append to the same queryResult,
            // so folders are listed first.
            searchAllPages(queryResult, FOLDER_QUERY_PAGE_SIZE, OneDriverUtils.getFolderFilter(queryArgs.accountId!!)) { input -> input.isFolder() }
            searchAllPages(queryResult, FILE_QUERY_PAGE_SIZE, OneDriverUtils.getFileFilter(queryArgs.accountId!!)) { input -> input.isFile() }
        }
        queryResult.fetchSource = 1
        queryResult.count = queryResult.ensureList().size.toLong()
        Debug.d(OneDriverSearchFileRequest::class.java, "search count:" + queryResult.ensureList().size + ",total:" + queryResult.count)
        return queryResult
    }

    /**
     * Returns the same queryResult it was given. A failed response ends the loop and is only
     * logged: pages already appended stay in the result and nothing marks it as partial.
     */
    private fun searchAllPages(queryResult: QueryListResult<OneDriverFileInfo>,
                               pageSize: Int, filterValue: String?,
                               invalueChecker: (OneDriverFileInfo) -> Boolean): QueryListResult<OneDriverFileInfo> {
        // Setting limit and cursor on a copy leaves queryArgs unchanged, so the second pass starts
        // from the caller's original cursor.
        val queryOption = queryArgs.copy()
        queryOption.limit = pageSize
        do {
            val queryMap = OneDriverUtils.getListQueryMap(queryOption, queryOption.cursor, queryArgs.accountId!!)
            // getListQueryMap may already have put the account-wide "filter" entry; a non-blank
            // pass filter replaces it with the narrower one, and a null or blank value leaves it
            // as it is.
            if (filterValue.isNotBlank()) {
                queryMap["filter"] = filterValue!!
            }
            // execute() blocks until the HTTP response arrives.
            val searchCall = oneDriveClient.getOneDriveService().searchFiles(queryOption.query, queryMap)
            val response = searchCall.execute()
            if (!response.isSuccessful) {
                val error = response.errorBody()?.string() ?: ""
                val msg = "search failed, code: ${response.code()}\n msg: ${response.message()}\n errorBody: $error"
                LogUtils.eTag(OneDriverSearchFileRequest::class.java.simpleName, msg)
                break
            }
            // A successful response without a body throws here.
            val clientResult = response.body()!!
            // The cursor is updated before filtering; a null or blank token ends the loop at the
            // while check.
            queryOption.cursor = clientResult.getNextPageToken()
            // Items are filtered on the client as well, so only folders or only files are kept
            // even where no server filter was sent.
            val list = clientResult.value.ensureList().filter { invalueChecker.invoke(it) }
            queryResult.ensureList().safeAddAll(list)
            Debug.d(OneDriverSearchFileRequest::class.java, "$filterValue search count:" + queryResult.ensureList().size
                    + ",total folder:" + queryResult.count
            )
        } while (queryOption.cursor.isNotBlank())
        return queryResult
    }

    companion object {
        /**
         * With these sizes, 2,500 matching files take three file requests (1000, 1000, 500) if the
         * server honours "top".
         */
        const val FILE_QUERY_PAGE_SIZE = 1000;
        const val FOLDER_QUERY_PAGE_SIZE = 100;
    }
}
