/*
 * Fetches one page of Drive files for a query and wraps it in a QueryListResult with its count,
 * fetchSource 1 and the cursor. fetchList queries with a copy of the args, with the limit capped
 * at 1000. It then writes the copy's cursor back to the caller's args before the result reads it.
 * The caller's parentId is restored afterwards even on failure.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver.request

import com.google.api.services.drive.model.File
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriveManager
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriverProvider

class GoogleDriverFetchFileListRequest(private val googleDriverProvider: GoogleDriverProvider, private val queryArgs: CloudFileQueryArgs) : RxBaseRequest<QueryListResult<File>>() {
    override fun execute(): QueryListResult<File> {
        val result = QueryListResult<File>()
        result.list = fetchList(queryArgs)
        result.count = result.ensureList().size.toLong()
        result.fetchSource = 1
        // Read after fetchList, so it holds the cursor copied back from the query copy.
        result.cursor = queryArgs.cursor
        return result
    }

    private fun fetchList(queryArgs: CloudFileQueryArgs):MutableList<File>{

        val orgParentId = queryArgs.parentId
        try {
            val copyArgs = queryArgs.copy()
            // Caps the page size: a limit of 5000 becomes 1000, while 50 stays 50.
            copyArgs.limit = Math.min(copyArgs.limit, 1000)
            val result = GoogleDriveManager.ourInstance.fetchList(googleDriverProvider.accountId, copyArgs).files
            updateCloudFileQueryArgs(copyArgs)
            // Throws if the response has no file list; the finally block still runs.
            return result!!
        } finally {
            // Restores the caller's parentId on success or failure, although only the copy is
            // handed to the manager.
            queryArgs.parentId = orgParentId
        }
    }

    private fun updateCloudFileQueryArgs(copyArgs: CloudFileQueryArgs){
        queryArgs.cursor = copyArgs.cursor
    }
}
