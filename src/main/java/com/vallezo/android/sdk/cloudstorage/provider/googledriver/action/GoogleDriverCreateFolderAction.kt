/*
 * Creates a folder on Google Drive for the shared create-folder action. The new Drive file is
 * converted to a CloudFileBean, given the requested bean's parent id, and its path is filled in
 * from the record store.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.CreateCloudFolderAction
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriveManager
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriverProvider
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.request.GoogleDriverCreateFolderRequest
import com.vallezo.android.sdk.data.common.data.ResponeData

class GoogleDriverCreateFolderAction(private val googleDriverProvider: GoogleDriverProvider,
                                     cloudFile: CloudFileBean
) : CreateCloudFolderAction(cloudFile) {

    override fun getProvider(): GoogleDriverProvider {
        return googleDriverProvider
    }

    override fun createFolder(cloudFile: CloudFileBean): ResponeData<CloudFileBean> {
        val data = ResponeData<CloudFileBean>()
        // Any exception from the request, conversion or path setup is swallowed and reported only
        // through code 1001, so callers must check the code.
        try {
            val request = GoogleDriverCreateFolderRequest(googleDriverProvider, cloudFile)
            val newFolderFile = request.execute()
            data.data = GoogleDriveManager.toCloudFile(
                    googleDriverProvider.cloudStorageRecordProvider, newFolderFile, googleDriverProvider.accountId)
            // The parent id is copied from the requested bean so the new folder links to the
            // folder it was created in.
            data.data!!.parentId = cloudFile.parentId
            GoogleDriveManager.setFileInfoPath(
                    googleDriverProvider.cloudStorageRecordProvider, cloudFile.parentId, listOf(data.data!!))
        } catch (e: Exception) {
            data.code = 1001
        }
        return data
    }
}
