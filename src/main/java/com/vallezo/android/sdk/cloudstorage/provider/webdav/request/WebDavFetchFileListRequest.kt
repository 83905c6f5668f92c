/*
 * Returns one sorted page of a WebDAV folder listing. The parentId is resolved to a cloud path
 * through the record provider, and that folder is listed through the client. count is set to the
 * total number of entries. The list is sorted and sliced to the requested page only when offset
 * falls inside that total. SardineException is converted through webDavErrorToStandard; other
 * exceptions propagate unchanged.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav.request

import com.vallezo.android.sdk.base.data.SortBy
import com.vallezo.android.sdk.base.extension.safelyRemove
import com.vallezo.android.sdk.base.extension.safelySubList
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavProvider
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavUtils
import com.vallezo.android.sdk.data.common.exception.CloudNoteException
import com.thegrizzlylabs.sardineandroid.DavResource
import com.thegrizzlylabs.sardineandroid.impl.SardineException
import java.io.IOException

class WebDavFetchFileListRequest
constructor(private val webDavProvider: WebDavProvider,
            private val queryArgs: CloudFileQueryArgs) : RxBaseRequest<QueryListResult<DavResource>>() {

    @Throws(CloudNoteException::class, IOException::class)
    override fun execute(): QueryListResult<DavResource> {
        try {
            val cloudFilePath = webDavProvider.cloudStorageRecordProvider.getCloudFilePath(queryArgs.parentId,"", true)
            // Both `!!` assertions throw a NullPointerException if the path cannot be resolved or
            // the base URL is missing.
            val url = WebDavUtils.combineUrl(webDavProvider.webDavClient.webDavURL!!, cloudFilePath!!)
            val resultList = webDavProvider.webDavClient.list(url)
            resultList.safelyRemove(object : Comparable<DavResource> {
                override fun compareTo(other: DavResource): Int {
                    return 0
                }
            }, true)

            val result = QueryListResult<DavResource>()
            result.fetchSource = 1
            // count is the total before paging, so callers get the full size even when only one
            // page is returned.
            result.count = resultList.size.toLong()
            // With 25 entries, offset 20 and limit 10, to becomes min(30, 25) = 25 and the page
            // holds entries 20 to 24. With offset 30 the list stays unset while count is still 25.
            if (queryArgs.offset < result.count) {
                // Sorts the whole list in place before slicing, so each page is cut from the
                // sorted order.
                sortList(resultList)
                val to = Math.min(queryArgs.offset + queryArgs.limit, result.count.toLong()).toInt()
                result.list = resultList.safelySubList(queryArgs.offset.toInt(), to)
            }
            return result
        } catch (e: SardineException) {
            throw WebDavUtils.webDavErrorToStandard(e)
        }
    }

    private fun sortList(list: MutableList<DavResource>) {
        // Any value other than Name or Size, including null, sorts by time.
        when (queryArgs.sortBy) {
            SortBy.Name -> WebDavUtils.sortListByName(list, queryArgs.order)
            SortBy.Size -> WebDavUtils.sortListBySize(list, queryArgs.order)
            else -> WebDavUtils.sortListByTime(list, queryArgs.order)
        }
    }

}
