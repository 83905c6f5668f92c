/*
 * Fetches the metadata of a single OneDrive item, looking it up by id when one is set and by path
 * otherwise; a failed reply is thrown as a parsed OneDrive error.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.request

import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.OneDriveClient
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverErrorBody
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.utils.OneDriverUtils

class OneDriverFetchFileInfoRequest(private val client: OneDriveClient) : RxBaseRequest<OneDriverFileInfo>() {
    var path: String? = null
    var id: String? = null

    override fun execute(): OneDriverFileInfo {
        // id takes priority, and path is read only when id is blank.
        val response = if (id.isNotBlank()) client.getOneDriveService().fetchFileById(id).execute()
        else client.getOneDriveService().fetchFileByPath(OneDriverUtils.parsePath(path, false)).execute()
        if (!response.isSuccessful) {
            throw OneDriverErrorBody.parseError(response)
        }
        return response.body()!!
    }
}
