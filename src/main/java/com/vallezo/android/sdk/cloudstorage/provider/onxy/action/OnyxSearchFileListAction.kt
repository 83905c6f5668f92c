/*
 * Runs a file search against the Onyx storage as a standalone action. create starts from
 * createObservableWithUpdateClusterInfo and maps each emission to searchCloudFileList, ignoring
 * the emitted value. searchCloudFileList sends OnyxSearchFileRequest and builds a fresh
 * CloudFileListResult from the converted summaries.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onxy.action

import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudProvider
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudUtils
import com.vallezo.android.sdk.cloudstorage.provider.onxy.request.OnyxSearchFileRequest
import io.reactivex.rxjava3.core.Observable

class OnyxSearchFileListAction(private val provider: OnyxCloudProvider,
                               val queryArgs: CloudFileQueryArgs
) : BaseCloudStorageAction<CloudFileListResult>() {
    override fun getProvider(): OnyxCloudProvider = provider

    override fun create(): Observable<CloudFileListResult> {
        // The search runs only after the upstream emits, so it sees the cluster info as that step
        // leaves it.
        return createObservableWithUpdateClusterInfo().map {
            return@map searchCloudFileList()
        }
    }

    fun searchCloudFileList(): CloudFileListResult {
        // When this is called directly rather than through create, a null cluster info makes the
        // !! throw.
        val ossManager = provider.getOssManager(getClusterInfo()!!)
        val fileSummaryListResult = OnyxSearchFileRequest(ossManager, queryArgs).execute()
        // A new result is built, so only the list, its size as count and fetchSource carry over
        // from the search result; its other fields are dropped.
        val fileListResult = CloudFileListResult()
        fileListResult.list = OnyxCloudUtils.toCloudFiles(provider.cloudStorageRecordProvider, fileSummaryListResult.ensureList())
        fileListResult.count = fileListResult.ensureList().size.toLong()
        fileListResult.fetchSource = fileSummaryListResult.fetchSource
        return fileListResult
    }

}
