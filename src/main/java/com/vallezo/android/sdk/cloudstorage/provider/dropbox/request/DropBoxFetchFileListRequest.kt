/*
 * Fetches one page of a Dropbox folder listing, either a fresh listing of the parent folder or a
 * continuation from the query's cursor, and wraps that page in a QueryListResult.
 */
package com.vallezo.android.sdk.cloudstorage.provider.dropbox.request

import com.dropbox.core.DbxException
import com.dropbox.core.v2.files.Metadata
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxProvider

class DropBoxFetchFileListRequest(private val dropBoxProvider: DropBoxProvider, private val queryArgs: CloudFileQueryArgs) : RxBaseRequest<QueryListResult<Metadata>>() {

    @Throws(DbxException::class)
    override fun execute(): QueryListResult<Metadata> {
        Debug.d(javaClass, "fetch file list, cursor:" + queryArgs.cursor + ",offset:" + queryArgs.offset)

        // Null and empty cursors both start a fresh listing of the parent folder.
        val folderResult = if (queryArgs.cursor.isNullOrEmpty()) {
            val cloudPath = dropBoxProvider.cloudStorageRecordProvider.getCloudFilePath(queryArgs.parentId, "")
            dropBoxProvider.dbxClient.files().listFolder(cloudPath)
        } else {
            dropBoxProvider.dbxClient.files().listFolderContinue(queryArgs.cursor)
        }

        val listResult = QueryListResult<Metadata>()
        // fetched from the remote side
        listResult.fetchSource = 1
        listResult.list = folderResult.entries
        // count is the size of this page only, not of the whole folder.
        listResult.count = listResult.ensureList().size.toLong()
        // The cursor is copied only while more pages remain; passing it back in the next query
        // continues the listing.
        if (folderResult.hasMore) {
            listResult.cursor = folderResult.cursor
        }
        return listResult
    }
}
