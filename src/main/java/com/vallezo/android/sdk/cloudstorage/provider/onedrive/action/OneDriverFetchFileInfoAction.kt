/*
 * Fetches fresh metadata for one OneDrive file by its remote id and converts it to a
 * CloudFileBean; create wraps that work in the base observable so the request runs in the stream's
 * map step.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.action

import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.OneDriveProvider
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.request.OneDriverFetchFileInfoRequest

import io.reactivex.rxjava3.core.Observable

class OneDriverFetchFileInfoAction(private val provider: OneDriveProvider,
                                   private val cloudFile: CloudFileBean)
    :BaseCloudStorageAction<CloudFileBean>() {

    override fun getProvider(): OneDriveProvider = provider

    override fun create(): Observable<CloudFileBean> = createObservable().map { fetchFileInfo() }

    @Throws(Exception::class)
    fun fetchFileInfo(): CloudFileBean {
        val oneDriveFileInfo: OneDriverFileInfo = OneDriverFetchFileInfoRequest(provider.oneDriveClient).also {
            // Looks the file up by uniqueId, whereas the download action looks files up by cloud
            // path.
            it.id = cloudFile.uniqueId
        }.execute()

        return OneDriverFileInfo.toCloudFile(provider.cloudStorageRecordProvider,
                oneDriveFileInfo, provider.accountId).also {
            // The parent id is kept from the input bean, not taken from the server response.
            it.parentId = cloudFile.parentId
        }
    }
}
