/*
 * Fetches one page of files for the query arguments from the Onyx storage and returns it as a
 * CloudFileListResult. fetchCloud gets an OSS manager for the current cluster and runs
 * OnyxFetchFileListRequest. It copies the request result's other fields into the result type
 * through a JSON round trip, then converts the summaries into cloud files.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onxy.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.FetchFileInfoListAction
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudProvider
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudUtils
import com.vallezo.android.sdk.cloudstorage.provider.onxy.request.OnyxFetchFileListRequest
import com.vallezo.android.sdk.data.utils.JSONUtils

class OnyxFetchFileListAction(private val provider: OnyxCloudProvider,
                              queryArgs: CloudFileQueryArgs) : FetchFileInfoListAction(queryArgs) {
    override fun getProvider(): OnyxCloudProvider = provider

    override fun getCloudPrefixPath(): String {
        return ""
    }

    override fun fetchCloud(): CloudFileListResult {
        // If getClusterInfo returns null, the !! throws a NullPointerException before any request
        // is sent.
        val ossManager = provider.getOssManager(getClusterInfo()!!)
        val fileSummaryListResult = OnyxFetchFileListRequest(provider, ossManager, queryArgs).execute()
        val fileSummaryList = fileSummaryListResult.ensureList()
        // The summaries are taken out and the list emptied before serializing, so the JSON copy on
        // the next line carries only the other fields and not the summary objects.
        fileSummaryListResult.list = mutableListOf()
        val fileListResult = JSONUtils.parseObject(JSONUtils.toJson(fileSummaryListResult), CloudFileListResult::class.java)!!
        fileListResult.list = OnyxCloudUtils.toCloudFiles(provider.cloudStorageRecordProvider, fileSummaryList)
        // Count is the number of converted entries, so a page of 20 summaries gives count 20,
        // whatever total the server holds.
        fileListResult.count = fileListResult.ensureList().size.toLong()
        return fileListResult
    }

}
