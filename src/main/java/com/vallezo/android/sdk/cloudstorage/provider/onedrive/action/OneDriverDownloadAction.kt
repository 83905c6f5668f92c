/*
 * Downloads OneDrive files by URL through the shared DownloadFileByUrlAction. The file's metadata,
 * including its download link, is fetched by cloud path and cached in fileInfo, so when
 * fetchFileInfoFromCloud runs before queryDownloadLink, the link is read from that cache instead
 * of a second request.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.DownloadFileByUrlAction
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.OneDriveProvider
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.request.OneDriverFetchFileInfoRequest
import com.vallezo.android.sdk.data.common.download.data.action.DownloadAction
import com.vallezo.android.sdk.data.common.exception.CloudNoteException
import java.io.IOException

class OneDriverDownloadAction(
        private val provider: OneDriveProvider,
        cloudFileBeans: MutableList<CloudFileBean>) :
        DownloadFileByUrlAction(cloudFileBeans) {

    override fun createDownloadAction(cloudFileBean: CloudFileBean, url: String): DownloadAction {
        val action = super.createDownloadAction(cloudFileBean, url)
        // Drops the header entry keyed exactly "user-agent"; the map minus operator builds a new
        // map, and a key with other casing would stay.
        action.headerParams = action.headerParams - "user-agent"
        return action
    }

    /**
     * Shared between the two fetch methods and not reset in this class, so it holds whatever file
     * info was fetched last on this instance.
     */
    var fileInfo: OneDriverFileInfo? = null
    @Throws(CloudNoteException::class, IOException::class)
    override fun fetchFileInfoFromCloud(oldFileBean: CloudFileBean): CloudFileBean {
        fileInfo = OneDriverFetchFileInfoRequest(provider.oneDriveClient).also {
            it.path = oldFileBean.cloudFilePath
        }.execute()
        return OneDriverFileInfo.toCloudFile(provider.cloudStorageRecordProvider,
                fileInfo!!, provider.accountId).also {
            it.parentId = oldFileBean.parentId
        }
    }

    @Throws(CloudNoteException::class, IOException::class)
    override fun queryDownloadLink(fileBean: CloudFileBean): String {
        if (fileInfo == null) {
            fileInfo = OneDriverFetchFileInfoRequest(provider.oneDriveClient).also {
                it.path = fileBean.cloudFilePath
            }.execute()
        }
        // Throws NullPointerException if the fetched info carries no link.
        return fileInfo!!.link!!
    }

    override fun getProvider(): OneDriveProvider {
        return provider
    }
}
