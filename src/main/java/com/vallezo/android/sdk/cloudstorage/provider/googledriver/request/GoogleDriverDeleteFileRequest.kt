/*
 * Deletes Google Drive files for a queued delete operation. It soft-deletes each file through
 * GoogleDriveManager by its uniqueId, then reports the files through the base class's
 * processDeleteResponse. It also lists a folder's children through
 * GoogleDriverFetchFileListRequest and turns them into CloudFileBean objects using the provider's
 * record store and account id. Path-based deletion gives an empty result here, so the deleted list
 * comes only from the beans passed in.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver.request

import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.common.request.DeleteCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriveManager
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriverProvider
import com.vallezo.android.sdk.data.config.cloudnote.Provider

class GoogleDriverDeleteFileRequest(private val googleDriverProvider: GoogleDriverProvider, fileOperation: CloudFileOperation) : DeleteCloudFileRequest(googleDriverProvider, fileOperation) {

    init {
        // Set at construction so that fetchCloudFileList can put provider.title into the query
        // args.
        provider = Provider.GOOGLE_DRIVE
    }

    override fun deleteCloudFileList(dataList: MutableList<CloudFileBean>) {
        // Starts from the empty result of deleteByPathList, and the beans are added after the
        // remote deletes.
        val result = deleteByPathList(emptyList())


        dataList.forEach {
            // Every bean needs a non-null uniqueId; a null throws and stops the loop, leaving
            // earlier files already soft-deleted and processDeleteResponse not called.
            GoogleDriveManager.ourInstance.softDelete(googleDriverProvider.accountId, it.uniqueId!!)
        }
        // Adds every bean in dataList to the result list, so processDeleteResponse sees all the
        // requested files.
        safeAddAll(result.ensureList(), dataList)
        processDeleteResponse(result)
    }

    override fun deleteByPathList(pathList: List<String>): QueryListResult<CloudFileBean> {
        return QueryListResult()
    }

    override fun fetchCloudFileList(parentId: String?): MutableList<CloudFileBean> {

        val args = CloudFileQueryArgs()
        args.provider = provider.title
        args.parentId = parentId
        val result = GoogleDriverFetchFileListRequest(googleDriverProvider, args).execute()
        // Maps only the single page the child request returns, whose limit is capped at 1000, into
        // beans for this account.
        return GoogleDriveManager.toCloudFiles(googleDriverProvider.cloudStorageRecordProvider, result.ensureList(), googleDriverProvider.accountId).toMutableList()
    }
}
