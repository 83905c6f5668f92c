/*
 * Loads every folder in the Drive account in one pass to build a folder tree. An anonymous
 * subclass of the fetch-all request overrides abort to drop entries. The fetched files, together
 * with a folder map built from the same files, go to toCloudFiles. The converted beans are then
 * wrapped in a QueryListResult.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver.action

import com.google.api.services.drive.model.File
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.LoadFolderTreeAction
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriveManager
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriverProvider
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.request.GoogleDriverFetchAllFileListRequest

class GoogleDriverLoadFolderTreeAction(private val googleDriverProvider: GoogleDriverProvider, queryArgs: CloudFileQueryArgs) : LoadFolderTreeAction(queryArgs) {
    override fun getProvider() = googleDriverProvider

    override fun loadAllFolderResult(): QueryListResult<CloudFileBean> {
        // Only folders are collected; every non-folder entry is skipped.
        val googleDriverFetchAllFileListRequest = object : GoogleDriverFetchAllFileListRequest(googleDriverProvider, CloudFileQueryArgs()) {
            override fun abort(file: File): Boolean = !GoogleDriveManager.isDir(file)
        }
        val files = googleDriverFetchAllFileListRequest.execute()
        val cloudFileList = GoogleDriveManager.toCloudFiles(getProvider().cloudStorageRecordProvider, GoogleDriveManager.toFolderMap(files), files, googleDriverProvider.accountId)
        val result = QueryListResult<CloudFileBean>()
        if (result.isSuccessful) {
            result.list = cloudFileList.toMutableList()
            // count mirrors the list size; for example, 12 folders give a count of 12.
            result.count = result.ensureList().size.toLong()
        }
        return result
    }
}
