/*
 * Collects every file entry under a starting folder on the drive, and by default under all of its
 * subfolders. execute first lists the starting folder, paging through it with list markers. If
 * recursive is set, it then walks the subfolders breadth-first using a queue, and lists each one
 * the same way. Every entry found is appended to the shared allFiles list, which execute returns.
 * If any page comes back unsuccessful, an AliYunError is thrown and the whole walk stops.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.request

import com.vallezo.android.sdk.base.extension.addAll
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunError
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunFileListResult
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.utils.AliYunUtils

import java.util.ArrayList
import java.util.LinkedList

import org.apache.commons.lang3.StringUtils

import retrofit2.Response

class AliYunFetchAllFileListRequest(private val provider: AliYunProvider,
                                    private val queryArgs: AliYunQueryArgs) : RxBaseRequest<List<AliYunFileInfo>>() {

    /**
     * When false, only the direct children of queryArgs.parentFileId are returned. Set it before
     * execute runs.
     */
    var recursive: Boolean = true

    /**
     * execute appends to this list and returns this same instance, with the start folder's entries
     * first.
     */
    private val allFiles: MutableList<AliYunFileInfo> = ArrayList()

    override fun execute(): List<AliYunFileInfo> {
        val benchmark = Benchmark()
        val folderAll = fetchAllFilesInFolder(queryArgs.parentFileId)
        allFiles.addAll(folderAll)
        if (recursive) {
            fetchSubFolders(folderAll)
        }
        benchmark.report(AliYunFetchAllFileListRequest::class.java.simpleName + " fetch all aliyun drive list")
        return allFiles
    }

    /**
     * Repeats the list call, feeding each page's nextMarker into the next request; the first
     * request sends a null marker. Example: pages returning markers "a", then "b", then blank make
     * three calls merged into one list.
     */
    private fun fetchAllFilesInFolder(folderId: String): List<AliYunFileInfo> {
        val cloudFolderId = AliYunUtils.normalizeToCloudParentId(folderId)
        val folderList = ArrayList<AliYunFileInfo>()
        var mark: String? = null
        // Page through the folder until no next marker is returned
        do {
            // Each page works on a copy of queryArgs that changes only the marker and the parent,
            // so the other query settings carry over unchanged.
            val driveQueryArgs = queryArgs.copy()
            driveQueryArgs.marker = mark
            driveQueryArgs.parentFileId = cloudFolderId
            val response: Response<AliYunFileListResult> = provider.driveClient.executeCall { service -> service.fetchFiles(driveQueryArgs) }
            if (!response.isSuccessful()) {
                throw AliYunError.parse(response)
            }
            val fileListResult = response.body()!!
            folderList.addAll(fileListResult.items)
            mark = fileListResult.nextMarker
            Debug.d(AliYunFetchAllFileListRequest::class.java, "nextPageToken:$mark")
        } while (StringUtils.isNoneBlank(mark))
        return folderList
    }

    // Breadth-first walk over all sub folders
    private fun fetchSubFolders(folderList: List<AliYunFileInfo>) {
        // Queue of folders still to list; new entries go to the tail and poll takes from the head.
        val subFolderList = LinkedList<AliYunFileInfo>()
        subFolderList.addAll(folderList.filter { it.isFolder })
        while (!subFolderList.isEmpty()) {
            // FIFO order visits siblings before their children. Example: if the root holds A and
            // B, and A holds C, the order is A, B, C.
            val folderInfo = subFolderList.poll()
            val folderID = folderInfo?.fileId
            val subFiles = fetchAllFilesInFolder(folderID!!)
            allFiles.addAll(subFiles)
            subFolderList.addAll(subFiles.filter { it.isFolder })
        }
    }
}
