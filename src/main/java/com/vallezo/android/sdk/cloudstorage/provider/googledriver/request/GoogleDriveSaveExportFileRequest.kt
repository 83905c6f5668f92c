/*
 * Uploads a local file to Google Drive. execute first makes sure the folders named by parentTitles
 * exist, then saves the file under the folder that call returns, and returns the resulting Drive
 * file.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver.request

import com.google.api.services.drive.model.File
import com.vallezo.android.sdk.cloudstorage.provider.common.request.TransferCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriveManager
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriverProvider

class GoogleDriveSaveExportFileRequest(private val googleDriverProvider: GoogleDriverProvider,
                                       val parentTitles: List<String>,
                                       val filename: String,
                                       val filepath: String) : TransferCloudFileRequest<File>() {

    init {
        // Marks the transfer status as an upload before any work runs.
        status.isUpload = true
    }

    override fun execute(): File {
        val accountId = googleDriverProvider.accountId
        val parentFile = GoogleDriveManager.ourInstance.ensureParentFolderCreated(accountId, parentTitles)
        val file = GoogleDriveManager.ourInstance.saveFile(accountId, parentFile.id, filename, filepath)
        // A saved file without an id counts as a failed upload and raises a plain Exception that
        // names the file.
        if (file.id.isNullOrEmpty()) {
            throw Exception("cloud note file upload fail:$filename")
        }
        return file
    }
}
