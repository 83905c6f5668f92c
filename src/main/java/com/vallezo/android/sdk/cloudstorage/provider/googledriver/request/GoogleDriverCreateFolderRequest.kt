/*
 * Creates a named folder under a cloud file's parent on Drive, after first checking that no folder
 * with that name is already there. The parent id is normalized and then searched. A match raises
 * FileExistsException, while a 404 from either call is swallowed and creation goes ahead.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver.request

import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.services.drive.model.File
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriveManager
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriverProvider

import onyx.org.apache.commons.io.FileExistsException

class GoogleDriverCreateFolderRequest(private val googleDriverProvider: GoogleDriverProvider,
                                      private val cloudFile: CloudFileBean)
    : RxBaseRequest<File>() {

    @Throws(GoogleJsonResponseException::class, FileExistsException::class)
    override fun execute(): File {
        val accountId = googleDriverProvider.accountId
        // Stays null if the 404 comes from normalizeParentId, and in that case createFolder
        // receives a null parent id.
        var parentId: String? = null
        try {
            parentId = GoogleDriveManager.ourInstance.normalizeParentId(accountId, cloudFile.parentId)
            // name must be non-null, because it is forced here and again when createFolder is
            // called.
            val file = GoogleDriveManager.ourInstance.findFolders(accountId, parentId, cloudFile.name!!)
            if (file.files.isNonBlank()) {
                throw FileExistsException()
            }
        } catch (e: GoogleJsonResponseException) {
            // a missing parent is not an error here; the folder is created anyway
            if (e.statusCode != 404) {
                throw e
            }
        }
        return GoogleDriveManager.ourInstance.createFolder(accountId, parentId, cloudFile.name!!)
    }
}
