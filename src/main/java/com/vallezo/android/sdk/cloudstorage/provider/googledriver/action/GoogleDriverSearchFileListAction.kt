/*
 * Searches Google Drive with the given query arguments and turns the hits into a
 * CloudFileListResult. create defers the blocking search into map, so it runs only when
 * createObservable emits, on that stream's thread.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver.action

import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriveManager
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriverProvider
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.request.GoogleDriverSearchFileRequest
import io.reactivex.rxjava3.core.Observable

class GoogleDriverSearchFileListAction(
    private val googleDriverProvider: GoogleDriverProvider,
    private val queryArgs: CloudFileQueryArgs
) : BaseCloudStorageAction<CloudFileListResult>() {

    override fun getProvider() = googleDriverProvider

    private fun searchCloudFileList(): CloudFileListResult {
        val result = GoogleDriverSearchFileRequest(googleDriverProvider, queryArgs).execute()
        val cloudFileListResult = CloudFileListResult()
        cloudFileListResult.list = GoogleDriveManager.toCloudFiles(
            googleDriverProvider.cloudStorageRecordProvider,
            result.ensureList(),
            googleDriverProvider.accountId
        ).toMutableList()
        // Counting from the converted list keeps count equal to the number of entries returned,
        // e.g. 3 hits give count 3L.
        cloudFileListResult.count = cloudFileListResult.ensureList().size.toLong()
        cloudFileListResult.fetchSource = result.fetchSource
        return cloudFileListResult
    }

    override fun create(): Observable<CloudFileListResult> {
        // An exception thrown by the search inside map reaches subscribers as an error on the
        // returned Observable.
        return createObservable().map { searchCloudFileList() }
    }
}
