/*
 * Uploads each given file to OSS in list order and returns their URLs in that same order.
 */
package com.vallezo.galaxy.booxreader.common.request

import android.content.Context
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.oss.RxOSSManager
import java.io.File

class UploadToOssRequest(
    val context: Context,
    val rxOSSManager: RxOSSManager,
    val files: List<File>
) : BaseCloudRequest() {
    override fun execute(): List<String> {
        val ossUrls = mutableListOf<String>()
        val childList = files
        childList.forEach {
            val objectKey = rxOSSManager.syncUploadFile(context, it.absolutePath)
            // A blank object key aborts the whole request by throwing, so the URLs gathered so far
            // are never returned.
            if (objectKey.isNullOrBlank()) {
                throw Exception("Oss fail, objectKey is null.")
            }

            ossUrls.add(rxOSSManager.getOssUrl(objectKey))
        }
        return ossUrls
    }
}
