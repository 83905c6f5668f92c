/*
 * Runs a Dropbox search for the query text and follows every continuation cursor, so one call
 * returns all matching entries in a QueryListResult marked as remotely fetched.
 */
package com.vallezo.android.sdk.cloudstorage.provider.dropbox.request

import com.dropbox.core.DbxException
import com.dropbox.core.v2.DbxClientV2
import com.dropbox.core.v2.files.Metadata
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult

class DropBoxSearchFileRequest(private val client: DbxClientV2, private val args: CloudFileQueryArgs) : RxBaseRequest<QueryListResult<Metadata>>() {

    @Throws(DbxException::class)
    override fun execute(): QueryListResult<Metadata> {
        val listResult = QueryListResult<Metadata>()
        var result = client.files().searchV2(args.query)
        while (true) {
            result.matches.forEach {
                // Each match is reduced to its metadata value; the other match details are not
                // kept.
                listResult.ensureList().safeAdd(it.metadata.metadataValue)
            }
            if (!result.hasMore) {
                break
            }
            result = client.files().searchContinueV2(result.cursor)
        }
        // fetched from the remote side
        listResult.fetchSource = 1
        // Unlike the paged folder listing, count here covers every page of the search.
        listResult.count = listResult.ensureList().size.toLong()
        return listResult
    }


}
