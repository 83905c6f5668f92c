/*
 * Uploads a convert entry's file through RxOSSManager and records the returned key and its URL on
 * that entry. A null or blank key leaves the entry unchanged, while any exception is logged and
 * marks the entry RESULT_FAILED. The same entry object is returned in every case.
 */
package com.vallezo.android.sdk.data.serverconvert.request

import android.content.Context

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.oss.RxOSSManager
import com.vallezo.android.sdk.data.serverconvert.bean.ConvertEntry
import com.vallezo.android.sdk.data.serverconvert.bean.ConvertResultType

class UploadDocToOssRequest(
    private val appContext: Context,
    private val rxOSSManager: RxOSSManager,
    private val convertEntry: ConvertEntry
) : BaseCloudRequest() {
    override fun execute(): ConvertEntry {
        try {
            val path = convertEntry.file.absolutePath
            val uploadKey = rxOSSManager.syncUploadFile(appContext, path)
            // Returns early without setting ossUploadKey, ossUploadUrl or status.
            if (uploadKey == null || uploadKey.isBlank()) {
                return convertEntry
            }
            convertEntry.ossUploadKey = uploadKey
            // The URL is built from the key just returned, so both fields refer to the same
            // upload.
            convertEntry.ossUploadUrl = rxOSSManager.getOssUrl(uploadKey)
        } catch (e: Exception) {
            Debug.d("upload failed! path:" + convertEntry.file.absolutePath)
            convertEntry.status = ConvertResultType.RESULT_FAILED
        }
        return convertEntry
    }
}
