/*
 * Searches files for a WebDAV account. It asks the server first and falls back to locally stored
 * records when the server rejects the search with status 400 or 403. Server hits are converted,
 * flagged as folders by their path, and saved through saveFolder. The fallback queries stored
 * records, filtered by addQueryFilter.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav.action

import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavProvider
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavUtils
import com.vallezo.android.sdk.cloudstorage.provider.webdav.request.WebDavSearchFileRequest
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.thegrizzlylabs.sardineandroid.impl.SardineException
import io.reactivex.rxjava3.core.Observable
import java.io.File
import org.apache.commons.lang3.StringUtils

class WebDavSearchFileListAction(private val webDavProvider: WebDavProvider, private val queryArgs: CloudFileQueryArgs) : BaseCloudStorageAction<CloudFileListResult>() {

    override fun getProvider(): WebDavProvider = webDavProvider

    override fun create(): Observable<CloudFileListResult> {
        return createObservable().map {
            searchCloudFileList()
        }
    }

    fun searchCloudFileList(): CloudFileListResult {
        val result = CloudFileListResult()
        try {
            val queryResult = WebDavSearchFileRequest(provider, queryArgs).execute()
            result.fetchSource = queryResult.fetchSource
            result.list = WebDavUtils.toCloudFiles(provider.cloudStorageRecordProvider, queryResult.ensureList(), provider.accountId).onEach { cloudFile ->
                cloudFile.dir = StringUtils.endsWithIgnoreCase(cloudFile.cloudFilePath, File.separator)
            }
            provider.cloudStorageRecordProvider.saveFolder(result.ensureList())
        } catch (e: SardineException) {
            // Any other status is rethrown, so callers see those failures instead of local
            // results.
            if (e.statusCode == 400 || e.statusCode == 403) {
                // Server search not available: search the locally stored records instead
                result.fetchSource = 0
                result.list = provider.cloudStorageRecordProvider.queryAllFileResult(queryArgs.provider, queryArgs.accountId) { args: CloudFileQueryArgs -> addQueryFilter(args) }.ensureList()
            } else {
                throw e
            }
        }
        // Count is set after either branch, so it matches the list from whichever source filled
        // it.
        result.count = result.ensureList().size.toLong()
        return result
    }

    private fun addQueryFilter(args: CloudFileQueryArgs) {
        // A blank query adds no filter, so the fallback returns every stored file for the account.
        // A query "doc" becomes the pattern "%doc%" and matches any name containing doc.
        if (queryArgs.query.isNotBlank()) {
            args.andWith(CBQueryArgs().andWith(CouchUtils.likeExpression("name", "%${queryArgs.query}%")))
        }
    }
}
