/*
 * Runs a Dropbox search for the given query arguments and returns the matches as cloud-file beans.
 * create builds on the base observable, and each emission triggers one synchronous search whose
 * results are converted, counted and written to the record provider.
 */
package com.vallezo.android.sdk.cloudstorage.provider.dropbox.action

import com.dropbox.core.v2.files.Metadata
import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxProvider
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxUtils
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.request.DropBoxSearchFileRequest

import io.reactivex.rxjava3.core.Observable

class DropBoxSearchFileListAction(private val dropBoxProvider: DropBoxProvider, private val queryArgs: CloudFileQueryArgs) : BaseCloudStorageAction<CloudFileListResult>() {

    override fun getProvider(): DropBoxProvider = dropBoxProvider

    override fun create(): Observable<CloudFileListResult> {
        return createObservable()
                .map {
                    // The upstream value is ignored; only the search output is emitted.
                    searchCloudFileList()
                }
    }

    fun searchCloudFileList(): CloudFileListResult {
        val result = DropBoxSearchFileRequest(provider.dbxClient, queryArgs)
                .execute()
        // fetchSource is copied from the raw search result, and saveFolder receives the whole
        // converted list, files included, not only folders.
        return CloudFileListResult().apply {
            list = DropBoxUtils.toCloudFiles(provider.cloudStorageRecordProvider, result.ensureList(), provider.accountId).toMutableList()
            count = ensureList().size.toLong()
            fetchSource = result.fetchSource
            provider.cloudStorageRecordProvider.saveFolder(ensureList())
        }
    }

}
