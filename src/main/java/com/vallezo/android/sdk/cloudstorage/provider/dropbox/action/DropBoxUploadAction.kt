/*
 * Connects Dropbox to the generic upload action. It supplies a per-file upload request built on
 * the provider's Dropbox client, and a converter that turns the FileMetadata the request yields
 * into a CloudFileBean.
 */
package com.vallezo.android.sdk.cloudstorage.provider.dropbox.action

import com.dropbox.core.v2.files.FileMetadata
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.UploadFileAction
import com.vallezo.android.sdk.cloudstorage.provider.common.request.TransferCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxProvider
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxUtils
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.request.DropBoxUploadRequest

class DropBoxUploadAction(private val dropBoxProvider: DropBoxProvider, files: List<CloudFileBean>) : UploadFileAction<FileMetadata>(files) {

    override fun getProvider(): DropBoxProvider = dropBoxProvider

    /**
     * Uses the same conversion as the listings, so uploaded beans carry the provider's account id
     * and record provider.
     */
    override fun toCloudFile(r: FileMetadata): CloudFileBean {
        return  DropBoxUtils.toCloudFile(provider.cloudStorageRecordProvider, r, provider.accountId)
    }

    override fun createUploadRequest(cloudFile: CloudFileBean): TransferCloudFileRequest<FileMetadata> {
        return DropBoxUploadRequest(provider.dbxClient, cloudFile)
    }

}
