/*
 * Uploads a list of file beans to Google Drive, creating one request per bean and converting each
 * returned Drive File into a cloud record. Each request's execute records which bean produced its
 * File in fileMap. toCloudFile then looks that bean up to place the record under its parent, so
 * execute for a File must run before toCloudFile for it.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver.action

import com.google.api.services.drive.model.File
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.UploadFileAction
import com.vallezo.android.sdk.cloudstorage.provider.common.request.TransferCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriveManager
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriverProvider
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.request.GoogleDriverUploadRequest
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.utils.GoogleDriverUtils

class GoogleDriverUploadAction(
    private val googleDriverProvider: GoogleDriverProvider,
    files: List<CloudFileBean>
) : UploadFileAction<File>(files) {

    override fun getProvider() = googleDriverProvider

    /**
     * Keyed by the File returned from Drive. Entries are added per upload and are not removed by
     * this class.
     */
    private val fileMap = mutableMapOf<File, CloudFileBean>()

    override fun toCloudFile(r: File): CloudFileBean {
        val fileBean = GoogleDriveManager.toCloudFile(googleDriverProvider.cloudStorageRecordProvider,
            r, googleDriverProvider.accountId)
        // If no bean was recorded for r, the parent id passed here is null.
        GoogleDriveManager.setFileInfoPath(googleDriverProvider.cloudStorageRecordProvider, fileMap[r]?.parentId,
            listOf(fileBean))
        return fileBean
    }

    override fun createUploadRequest(cloudFile: CloudFileBean): TransferCloudFileRequest<File> {
        try {
            return object : GoogleDriverUploadRequest(googleDriverProvider, cloudFile) {
                override fun execute(): File {
                    val fileDetail = super.execute()
                    fileMap[fileDetail] = cloudFile
                    return fileDetail
                }
            }
        } catch (e: Exception) {
            throw GoogleDriverUtils.mapToStandardError(e)
        }
    }
}
