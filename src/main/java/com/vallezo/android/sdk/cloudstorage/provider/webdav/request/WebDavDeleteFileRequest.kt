/*
 * Deletes WebDAV files and reports what was removed. deleteCloudFileList drops beans with a blank
 * cloud path and makes sure each directory path ends with a separator. It then passes the paths to
 * deleteByPathList, which deletes each one through the client and looks up the stored local record
 * for that path. The collected file info goes to processDeleteResponse. fetchCloudFileList lists
 * one parent folder through WebDavFetchFileListRequest and turns the entries into CloudFileBean
 * objects for the current account.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav.request

import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.common.request.DeleteCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavProvider
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavUtils
import com.vallezo.android.sdk.data.common.exception.CloudNoteException
import java.io.File
import java.io.IOException

class WebDavDeleteFileRequest
constructor(val webDavProvider: WebDavProvider, args: CloudFileOperation) : DeleteCloudFileRequest(webDavProvider, args) {

    init {
        // Copies the provider type into the inherited field so that fetchCloudFileList can read
        // provider.title.
        provider = webDavProvider.providerType
    }

    @Throws(IOException::class)
    override fun deleteByPathList(pathList: List<String>): QueryListResult<CloudFileBean> {
        val result = QueryListResult<CloudFileBean>()
        for (cloudFilePath in pathList) {
            // The `!!` throws a NullPointerException if the client has no base URL, before any
            // delete is attempted.
            val url = WebDavUtils.combineUrl(webDavProvider.webDavClient.webDavURL!!, cloudFilePath)
            Debug.d(WebDavDeleteFileRequest::class.java, "delete item:$url")
            // The remote delete runs before the local lookup. If it throws, the loop stops: paths
            // earlier in the list are already deleted, and no result is returned for any of them.
            webDavProvider.webDavClient.delete(url)
            val record = webDavProvider.cloudStorageRecordProvider.getCloudFileLocalPath(webDavProvider, cloudFilePath)
            val queryObject = webDavProvider.cloudStorageRecordProvider.queryFileInfo(record)
            // Entries are added in pathList order, one lookup per path.
            result.ensureList().safeAdd(queryObject)
        }
        // The count is taken from the list after the loop, so an empty pathList gives a count of
        // 0.
        result.count = result.ensureList().size.toLong()
        return result
    }

    @Throws(IOException::class)
    override fun deleteCloudFileList(dataList: MutableList<CloudFileBean>) {
        val operationFileList = ArrayList<CloudFileBean>()
        for (entry in dataList){
            // Beans with a blank path are skipped silently, so they are neither deleted nor
            // reported.
            if (isNotBlank(entry.cloudFilePath)) {
                operationFileList.add(entry)
            }
        }
        val pathList = ArrayList<String>(operationFileList.size)
        for (entry in operationFileList) {
            // Directory paths are sent with a trailing separator
            pathList.add(if (entry.dir) if (entry.cloudFilePath!!.endsWith(File.separator)) entry.cloudFilePath!! else entry.cloudFilePath + File.separator else entry.cloudFilePath!!)
        }
        processDeleteResponse(deleteByPathList(pathList))
    }

    @Throws(CloudNoteException::class, IOException::class)
    override fun fetchCloudFileList(parentId: String?): MutableList<CloudFileBean> {
        // Only provider and parentId are set; offset, limit and sort keep the CloudFileQueryArgs
        // defaults, and WebDavFetchFileListRequest pages and sorts by them.
        val queryArgs = CloudFileQueryArgs()
        queryArgs.provider = provider.title
        queryArgs.parentId = parentId
        val result = WebDavFetchFileListRequest(webDavProvider, queryArgs).execute()
        return WebDavUtils.toCloudFiles(webDavProvider.cloudStorageRecordProvider, result.ensureList(), webDavProvider.accountId).toMutableList()
    }
}
