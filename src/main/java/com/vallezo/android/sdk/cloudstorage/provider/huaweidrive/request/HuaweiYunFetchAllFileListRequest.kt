/*
 * Gathers the file entries of one folder and, when recursive is true, of every folder beneath it,
 * into a single list. execute lists the starting folder through fetchFiles, stores those entries
 * in the files field, then hands them to fetchSubfolders. fetchSubfolders walks the folders
 * breadth-first and appends each folder's listing to the same field. Every page is a separate call
 * on provider.driveClient, built from a copy of the constructor's queryArgs with its cursor and
 * parentId overwritten.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.request

import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunError
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunFileListResult
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.utils.HuaweiYunUtils
import java.util.LinkedList

class HuaweiYunFetchAllFileListRequest(private val provider: HuaweiYunProvider,
                                       private val queryArgs: CloudFileQueryArgs) : RxBaseRequest<List<HuaweiYunFileListResult.File>>() {

    /**
     * execute and fetchSubfolders both append here, and execute returns this same list: the
     * starting folder's entries first, then each sub folder's entries in visit order.
     */
    private val files: MutableList<HuaweiYunFileListResult.File> = mutableListOf()
    /**
     * When false, only the starting folder's own pages are returned; set it before execute runs.
     */
    var recursive = true

    override fun execute(): List<HuaweiYunFileListResult.File> {
        val benchmark = Benchmark()

        val files = fetchFiles(queryArgs.parentId)
        this.files.addAll(files)
        if (recursive) {
            // The local page list seeds the walk, so only folders found directly in the starting
            // folder start the queue.
            fetchSubfolders(files)
        }
        benchmark.report("${HuaweiYunFetchAllFileListRequest::class.java.simpleName} fetch all aliyun drive list")

        return this.files
    }

    // Fetches every page of the given folder, following the cursor until it is blank.
    private fun fetchFiles(parentId: String?): List<HuaweiYunFileListResult.File> {
        val fileList = mutableListOf<HuaweiYunFileListResult.File>()
        var nextPageToken: String? = null
        // Normalised once, outside the loop, so every page asks for the same parent.
        val _parentId = HuaweiYunUtils.normalizeToCloudParentId(parentId)
        do {
            // Each page builds its arguments from a copy of the constructor's queryArgs: the first
            // pass sends a null cursor, later passes send the previous page's nextCursor.
            val queryArgs = queryArgs.copy()
            queryArgs.cursor = nextPageToken
            queryArgs.parentId = _parentId
            val _queryArgs = HuaweiYunQueryArgs.from(queryArgs)
            val response = provider.driveClient.executeCall { service ->
                service.fetchFiles(_queryArgs.queryParam, _queryArgs.orderBy, _queryArgs.pageSize, _queryArgs.cursor)
            }
            // A failed page ends the whole walk with the parsed error; no partial list is
            // returned.
            if (!response.isSuccessful) {
                throw HuaweiYunError.parse(response)
            }
            val result = response.body()
            // result!! throws if a successful response has no body.
            fileList.addAll(result!!.files)
            nextPageToken = result.nextCursor
            Debug.d(HuaweiYunFetchAllFileListRequest::class.java, "nextPageToken:$nextPageToken")
        } while (isNotBlank(nextPageToken))
        return fileList
    }

    // Breadth-first walk over all sub folders.
    private fun fetchSubfolders(foldrList: List<HuaweiYunFileListResult.File>) {
        // Entries count as folders only by this mime type; the LinkedList is polled as a FIFO
        // queue, so one level is listed before the next.
        val queue = LinkedList(foldrList.filter { it.mimeType == "application/vnd.huawei-apps.folder" })
        while (queue.isNotEmpty()) {
            val folder = queue.poll()
            // Each folder costs at least one request; its child folders queue up behind those
            // already waiting.
            val files = fetchFiles(folder?.id)
            this.files.addAll(files)
            queue.addAll(files.filter { it.mimeType == "application/vnd.huawei-apps.folder" })
        }
    }
}
