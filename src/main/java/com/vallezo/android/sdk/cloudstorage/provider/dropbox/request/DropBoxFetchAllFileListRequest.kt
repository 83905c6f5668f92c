/*
 * Lists every entry under a Dropbox path, following cursors page by page until no pages remain or
 * a subclass asks to stop, and returns all gathered entries in one list.
 */
package com.vallezo.android.sdk.cloudstorage.provider.dropbox.request

import com.dropbox.core.DbxException
import com.dropbox.core.v2.DbxClientV2
import com.dropbox.core.v2.files.Metadata
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug

open class DropBoxFetchAllFileListRequest(private val dbxClient: DbxClientV2, private val path: String) : RxBaseRequest<List<Metadata>>() {

    /**
     * Set before execute; true also walks subfolders.
     */
    var recursive = true

    @Throws(DbxException::class)
    override fun execute(): List<Metadata> {
        val list = arrayListOf<Metadata>()
        var result = dbxClient.files().listFolderBuilder(path).withRecursive(recursive).start()
        while (true) {
            result.entries.forEach {
                Debug.d(javaClass, it.toString())
            }
            list.safeAddAll(result.entries)
            // The batch is added before this check, so a page that makes onBatchList return true
            // is still in the result.
            if (onBatchList(result.entries) || !result.hasMore) {
                break
            }
            result = dbxClient.files().listFolderContinue(result.cursor)
        }
        return list
    }

    open fun onBatchList(list: List<Metadata>): Boolean {
        return false
    }

}
