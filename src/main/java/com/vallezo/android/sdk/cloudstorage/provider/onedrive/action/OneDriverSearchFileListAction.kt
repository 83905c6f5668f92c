/*
 * Searches OneDrive files that match a CloudFileQueryArgs and exposes the result as an Observable.
 * create maps the base observable through searchCloudFileList. That method runs
 * OneDriverSearchFileRequest synchronously and converts the returned file infos to CloudFileBeans.
 * It then copies count, fetch source and cursor from the query result unchanged.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.action

import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.OneDriveProvider
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.request.OneDriverSearchFileRequest
import io.reactivex.rxjava3.core.Observable

class OneDriverSearchFileListAction(private val provider: OneDriveProvider, private val queryArgs:CloudFileQueryArgs) : BaseCloudStorageAction<CloudFileListResult>() {
    override fun getProvider(): OneDriveProvider = provider

    override fun create(): Observable<CloudFileListResult> =
            createObservable().map { searchCloudFileList() }

    fun searchCloudFileList(): CloudFileListResult {
        val queryResult = OneDriverSearchFileRequest(provider.oneDriveClient, queryArgs)
                        .execute()

        val cloudFileResult = CloudFileListResult()
        // The converted beans are copied into a mutable list.
        cloudFileResult.list = OneDriverFileInfo.toCloudFiles(provider.getCloudStorageRecordProvider(), queryResult.ensureList(), provider.getAccountId()).toMutableList()
        // count comes from the query result, not from the size of the converted list.
        cloudFileResult.count = queryResult.count
        cloudFileResult.fetchSource = queryResult.fetchSource
        cloudFileResult.cursor = queryResult.cursor
        return cloudFileResult
    }
}
