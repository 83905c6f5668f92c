/*
 * Creates a Dropbox folder for the shared create-folder action. It builds the full path from the
 * parent's recorded cloud path and the folder name, then runs DropBoxCreateFolderRequest. The new
 * folder comes back as a CloudFileBean wrapped in ResponeData.
 */
package com.vallezo.android.sdk.cloudstorage.provider.dropbox.action

import com.dropbox.core.v2.files.CreateFolderErrorException
import com.dropbox.core.v2.files.FolderMetadata
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.CreateCloudFolderAction
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxProvider
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxUtils
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.request.DropBoxCreateFolderRequest
import com.vallezo.android.sdk.data.common.data.ResponeData

import java.io.File

class DropBoxCreateFolderAction(
    val dropBoxProvider: DropBoxProvider,
    cloudFile: CloudFileBean
) : CreateCloudFolderAction(cloudFile) {

    override fun createFolder(cloudFile: CloudFileBean): ResponeData<CloudFileBean> {
        val data = ResponeData<CloudFileBean>()
        // Only CreateFolderErrorException is caught. A path conflict sets 1001; any other such
        // error returns data with no bean and the default code, and other exceptions reach the
        // caller.
        try {
            val folderMetadata: FolderMetadata = DropBoxCreateFolderRequest(
                dropBoxProvider.dbxClient,
                buildCloudFilePath(cloudFile)
            ).execute()
            data.data = DropBoxUtils.toCloudFile(
                dropBoxProvider.cloudStorageRecordProvider,
                folderMetadata, dropBoxProvider.accountId
            )
        } catch (e: CreateFolderErrorException) {
            // 1001: folder already exists
            if (e.errorValue.pathValue.isConflict) {
                data.code = 1001
            }
        }
        return data
    }

    override fun getProvider(): DropBoxProvider {
        return dropBoxProvider
    }

    fun buildCloudFilePath(cloudFile: CloudFileBean): String {
        var cloudFilePath = dropBoxProvider.cloudStorageRecordProvider
            .getCloudFilePath(cloudFile.parentId, "")
        // Example: parent path /Notes and name Work give /Notes/Work, while a blank name gives the
        // parent path itself.
        if (cloudFile.name.isNotBlank()) {
            cloudFilePath = cloudFilePath + File.separator + cloudFile.name
        }
        return cloudFilePath!!
    }
}
