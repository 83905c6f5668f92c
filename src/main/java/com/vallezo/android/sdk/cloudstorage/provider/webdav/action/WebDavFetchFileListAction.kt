/*
 * Lists files on a WebDAV server for a CloudFileQueryArgs query. WebDavFetchFileListRequest
 * returns raw DavResource entries. The result's non-list fields are copied through a JSON
 * round-trip into a CloudFileListResult. The entries are then converted separately into file beans
 * with an account id.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.FetchFileInfoListAction
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavProvider
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavUtils
import com.vallezo.android.sdk.cloudstorage.provider.webdav.request.WebDavFetchFileListRequest
import com.vallezo.android.sdk.data.common.exception.CloudNoteException
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.thegrizzlylabs.sardineandroid.DavResource
import java.io.IOException

class WebDavFetchFileListAction(private val webDavProvider: WebDavProvider, queryArgs: CloudFileQueryArgs) :
    FetchFileInfoListAction(queryArgs) {

    /**
     * The empty prefix means cloud paths are used without any leading segment added.
     */
    override fun getCloudPrefixPath(): String = ""

    override fun getProvider(): WebDavProvider {
        return webDavProvider
    }

    @Throws(CloudNoteException::class, IOException::class)
    override fun fetchCloud(): CloudFileListResult {
        val fileListResult: QueryListResult<DavResource> = WebDavFetchFileListRequest(webDavProvider, queryArgs).execute()
        val list = fileListResult.ensureList()
        // The raw list is detached before serialization, so the JSON round-trip copies only the
        // remaining result fields and never serializes DavResource objects.
        fileListResult.list = ArrayList()
        val cloudFileListResult = JSONUtils.parseObject<CloudFileListResult>(JSONUtils.toJson(fileListResult), CloudFileListResult::class.java)!!
        var accountId = webDavProvider.accountId
        // The query's account id is used when the provider has none, and `!!` throws if both are
        // missing.
        if (accountId.isEmpty()) accountId = queryArgs.accountId!!
        cloudFileListResult.list = WebDavUtils.toCloudFiles(webDavProvider.cloudStorageRecordProvider, list, accountId)
        // The count is recomputed from the converted list, overriding whatever count the
        // round-trip copied.
        cloudFileListResult.count = cloudFileListResult.ensureList().size.toLong()
        return cloudFileListResult
    }
}
