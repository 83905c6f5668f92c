/*
 * Refreshes a Drive file listing in two modes that the base refresh action calls into. The
 * single-query mode is delegated to the list-fetch action as an Observable. The recursive mode
 * fetches every file matching queryArgs in one request and converts them, together with a folder
 * map built from the same files, into a mutable list of beans.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.RefreshCloudFileInfoListAction
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriveManager
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriverProvider
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.request.GoogleDriverFetchAllFileListRequest

import io.reactivex.rxjava3.core.Observable

class GoogleDriverRefreshFileListAction(private val googleDriverProvider: GoogleDriverProvider, queryArgs: CloudFileQueryArgs) : RefreshCloudFileInfoListAction(queryArgs) {
    override fun getProvider() = googleDriverProvider

    override fun getCloudPrefixPath() = ""

    override fun fetchByQueryArgs(): Observable<CloudFileListResult> {
        return GoogleDriverFetchFileListAction(googleDriverProvider, queryArgs).create()
    }

    override fun fetchAllByRecursive(): MutableList<CloudFileBean> {
        val recursive = CloudFileQueryArgs()
        recursive.limit = 1000
        // The request is built from queryArgs, so the caller's filters apply to the recursive
        // fetch.
        val files = GoogleDriverFetchAllFileListRequest(googleDriverProvider, queryArgs).execute()
        return GoogleDriveManager.toCloudFiles(getProvider().cloudStorageRecordProvider, GoogleDriveManager.toFolderMap(files), files, googleDriverProvider.accountId).toMutableList()
    }
}
