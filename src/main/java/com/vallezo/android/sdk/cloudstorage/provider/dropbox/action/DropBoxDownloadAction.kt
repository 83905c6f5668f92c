/*
 * Plugs Dropbox into the shared download action. The base class gets one DropBoxDownloadRequest
 * per file from createDownloadRequest and can refresh a file's details from Dropbox through
 * fetchFileInfoFromCloud.
 */
package com.vallezo.android.sdk.cloudstorage.provider.dropbox.action

import com.dropbox.core.v2.files.Metadata
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.DownloadFileAction
import com.vallezo.android.sdk.cloudstorage.provider.common.request.TransferCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxProvider
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxUtils
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.request.DropBoxDownloadRequest
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.request.DropBoxFetchFileRequest

class DropBoxDownloadAction(val dropBoxProvider: DropBoxProvider, files: MutableList<CloudFileBean>) :
    DownloadFileAction<DropBoxDownloadRequest>(files) {

    override fun getProvider(): DropBoxProvider {
        return dropBoxProvider
    }

    override fun createDownloadRequest(cloudFile: CloudFileBean): TransferCloudFileRequest<DropBoxDownloadRequest> {
        return DropBoxDownloadRequest(dropBoxProvider.dbxClient, cloudFile)
    }

    override fun fetchFileInfoFromCloud(fileBean: CloudFileBean): CloudFileBean {
        // Needs a non-null cloudFilePath; if the fetch returns null, the input bean is returned
        // unchanged.
        val metadata: Metadata = DropBoxFetchFileRequest(
            dropBoxProvider.dbxClient,
            fileBean.cloudFilePath!!
        ).execute() ?: return fileBean
        val fileBeanResponse =
            DropBoxUtils.toCloudFile(dropBoxProvider.cloudStorageRecordProvider, metadata, dropBoxProvider.accountId)
        // toCloudFile doesn't set parentId, so it is copied from the input bean to keep the same
        // parent.
        fileBeanResponse.parentId = fileBean.parentId
        return fileBeanResponse
    }
}
