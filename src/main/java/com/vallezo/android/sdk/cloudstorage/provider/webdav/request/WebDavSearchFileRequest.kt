/*
 * Finds WebDAV resources whose names contain a query. It tries a server-side search first and
 * falls back to a scan on the client. If the server rejects the search with 400, 403, 405 or 501,
 * every file under the root is fetched and filtered by name. Any other failure goes to the caller.
 * The count is then set from the size of the final list.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav.request

import com.vallezo.android.sdk.base.extension.safelyContains
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavProvider
import com.thegrizzlylabs.sardineandroid.DavResource
import com.thegrizzlylabs.sardineandroid.impl.SardineException
import java.util.stream.Collectors

class WebDavSearchFileRequest(private val provider: WebDavProvider, private val args: CloudFileQueryArgs) : RxBaseRequest<QueryListResult<DavResource>>() {

    override fun execute(): QueryListResult<DavResource> {
        val queryListResult = QueryListResult<DavResource>()
        queryListResult.fetchSource = 1
        queryListResult.count = queryListResult.ensureList().size.toLong()
        try {
            // A null search result is stored as an empty list, so the count becomes 0 instead of
            // failing.
            queryListResult.list = provider.webDavClient.search(provider.createSearchBuilder(args.query)) ?: arrayListOf()
        } catch (e: SardineException) {
            if (e.statusCode != 405 && e.statusCode != 403 && e.statusCode != 400 && e.statusCode != 501) {
                throw e
            }
            // Resources with a null name are dropped by the filter, not matched.
            queryListResult.list = WebDavFetchAllFileListRequest(provider.webDavClient, "").execute().stream()
                .filter { davResource -> davResource?.name?.safelyContains(args.query) ?: false }
                .collect(Collectors.toList())
        }
        queryListResult.count = queryListResult.ensureList().size.toLong()
        return queryListResult
    }
}
