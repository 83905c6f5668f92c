/*
 * Fetches the item info of the drive root by running a OneDriverFetchFileInfoRequest for path "/"
 * directly inside this request's execute; nothing is created here.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.request

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.OneDriveClient
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverFileInfo

class EnsureCreateRootFolderRequest(val oneDriveClient: OneDriveClient) : RxBaseRequest<OneDriverFileInfo>() {

    override fun execute(): OneDriverFileInfo = fetchRootFolderInfo()

    private fun fetchRootFolderInfo(): OneDriverFileInfo {
        val request = OneDriverFetchFileInfoRequest(oneDriveClient)
        request.path = "/"
        return request.execute()
    }
}
