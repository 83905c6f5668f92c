/*
 * Creates a OneDrive folder named after cloudFile under its parentId, or under the root folder
 * when no parentId is set. The created item comes from the response body, and a failed response is
 * raised as a parsed OneDriverErrorBody.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.request

import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.OneDriveClient
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverErrorBody
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.utils.OneDriverUtils

class OneDriverCreateFolderRequest(private val oneDriveClient: OneDriveClient, private val cloudFile: CloudFileBean) :
    RxBaseRequest<OneDriverFileInfo>() {

    override fun execute(): OneDriverFileInfo {
        val name = cloudFile.name
        // A file with a null or empty name yields the root folder itself, and no folder is
        // created.
        if (name.isNullOrEmpty()) {
            return EnsureCreateRootFolderRequest(oneDriveClient).execute()
        }
        val parent = getParentFolderId()
        val response =
            oneDriveClient.getOneDriveService().createFolder(parent, OneDriverUtils.createFolderMap(name)).execute()
        if (!response.isSuccessful) {
            throw OneDriverErrorBody.parseError(response)
        }
        return response.body()!!
    }

    fun getParentFolderId(): String {
        val parentId = cloudFile.parentId
        // A blank parentId falls back to the root folder's id. That lookup makes another
        // EnsureCreateRootFolderRequest call.
        if (parentId.isNotBlank()) return parentId!!
        return EnsureCreateRootFolderRequest(oneDriveClient).execute().id!!
    }
}
