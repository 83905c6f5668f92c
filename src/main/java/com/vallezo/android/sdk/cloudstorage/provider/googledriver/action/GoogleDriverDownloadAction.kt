/*
 * Supplies the Google Drive pieces that a generic download action needs: the provider, a download
 * request for each file and a lookup of a file's remote metadata. The lookup searches by parent id
 * and local file path. It converts the first hit into a CloudFileBean and attaches path
 * information relative to the parent.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.DownloadFileAction
import com.vallezo.android.sdk.cloudstorage.provider.common.request.TransferCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriveManager
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriverProvider
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.request.GoogleDriverDownloadRequest

class GoogleDriverDownloadAction(private val googleDriverProvider: GoogleDriverProvider, files: MutableList<CloudFileBean>) : DownloadFileAction<GoogleDriverDownloadRequest>(files) {
    override fun getProvider() = googleDriverProvider

    override fun createDownloadRequest(cloudFile: CloudFileBean): TransferCloudFileRequest<GoogleDriverDownloadRequest> =
            GoogleDriverDownloadRequest(googleDriverProvider, cloudFile)

    /**
     * If the search finds nothing, the input bean is returned unchanged. If it returns several
     * files, only the first is used. localFilePath must be non-null, or the !! throws.
     */
    override fun fetchFileInfoFromCloud(fileBean: CloudFileBean): CloudFileBean {
        val accountId = googleDriverProvider.accountId
        val fileList = GoogleDriveManager.ourInstance
                .findFiles(accountId, fileBean.parentId, fileBean.localFilePath!!)
        val remoteFile = fileList.files.firstOrNull() ?: return fileBean
        val cloudFile = GoogleDriveManager.toCloudFile(getProvider().cloudStorageRecordProvider,
                remoteFile, accountId)
        fileBean.parentId?.apply {
            GoogleDriveManager.setFileInfoPath(getProvider().cloudStorageRecordProvider, this, listOf(cloudFile))
        }
        cloudFile.parentId = fileBean.parentId
        return cloudFile
    }
}
