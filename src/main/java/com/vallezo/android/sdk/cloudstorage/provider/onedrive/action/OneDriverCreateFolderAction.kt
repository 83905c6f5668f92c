/*
 * Creates a folder on OneDrive and turns the created item into a CloudFileBean. A conflict from
 * the server is not raised here: the call returns with code 1001 and no data, while every other
 * CloudNoteException propagates.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.CreateCloudFolderAction
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.OneDriveProvider
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.request.OneDriverCreateFolderRequest
import com.vallezo.android.sdk.data.common.data.ResponeData
import com.vallezo.android.sdk.data.common.exception.CloudNoteException
import java.io.IOException

class OneDriverCreateFolderAction(private val provider: OneDriveProvider,
                                  cloudFile: CloudFileBean) : CreateCloudFolderAction(cloudFile) {
    @Throws(CloudNoteException::class, IOException::class)
    override fun createFolder(cloudFile: CloudFileBean): ResponeData<CloudFileBean> {
        val data = ResponeData<CloudFileBean>()
        try {
            data.data = OneDriverFileInfo.toCloudFile(provider.cloudStorageRecordProvider, OneDriverCreateFolderRequest(provider.oneDriveClient, cloudFile).execute(), provider.accountId)
            data.data?.apply {
                // The parent id is copied from the requested bean rather than taken from the
                // converted server item.
                this.parentId = cloudFile.parentId
            }
        } catch (e: CloudNoteException) {
            // Anything but a conflict is rethrown, so only the already-exists case is absorbed.
            if (!CloudNoteException.isConflictError(e)) {
                throw e
            }
            // conflict: the folder already exists
            data.code = 1001
        }

        return data
    }

    override fun getProvider(): OneDriveProvider = provider
}
