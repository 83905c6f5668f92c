/*
 * Finds cloud objects whose file name contains the query text. It fetches the full object list
 * through OnyxFetchAllFileListRequest without setting a path, keeps the entries that match, and
 * reports their number as the count.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onxy.request

import com.alibaba.sdk.android.oss.model.OSSObjectSummary
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudUtils
import com.vallezo.android.sdk.data.common.oss.RxOSSManager
import onyx.org.apache.commons.io.FilenameUtils
import java.util.ArrayList

class OnyxSearchFileRequest(private val ossManager: RxOSSManager,
                            private val queryArgs: CloudFileQueryArgs) : RxBaseRequest<QueryListResult<OSSObjectSummary>>() {
    override fun execute(): QueryListResult<OSSObjectSummary> {

        val result: QueryListResult<OSSObjectSummary> = QueryListResult()
        result.list = searchByName()
        result.fetchSource = 1
        result.count = result.ensureList().size.toLong()
        return result
    }

    private fun searchByName(): MutableList<OSSObjectSummary> {
        val fileList: MutableList<OSSObjectSummary> = ArrayList()
        // The fetch runs synchronously inside this request rather than as a separate request.
        val allFileList: MutableList<OSSObjectSummary> = OnyxFetchAllFileListRequest(ossManager).execute()

        allFileList.forEach { ossObjectSummary ->
            val fileName = FilenameUtils.getName(OnyxCloudUtils.getCloudFilePath(ossObjectSummary.key))!!
            // With no objects the query is never read, so a null query throws only when at least
            // one object exists.
            val searchBy = queryArgs.query!!

            // This is a case-sensitive substring test, e.g. query "note" matches "notes.txt" but
            // not "Notes.txt".
            if (fileName.contains(searchBy)) {
                fileList.add(ossObjectSummary)
            }
        }
        return fileList
    }
}
