/*
 * Renames a Drive file described by a queued operation. dataJson is parsed as a list of
 * OperationData, and only the first entry is used. Its origin and newName go to
 * GoogleDriveManager.rename for the provider's account, and the Drive file returned is logged and
 * returned.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver.request

import com.alibaba.fastjson2.TypeReference
import com.google.api.services.drive.model.File
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriveManager
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriverProvider
import com.vallezo.android.sdk.data.utils.JSONUtils
import java.io.IOException

class GoogleDriverRenameFileRequest(private val googleDriverProvider: GoogleDriverProvider, private val fileOperation: CloudFileOperation) : RxBaseRequest<File?>() {

    /**
     * Holds the parsed entry after execute, or null when parsing gives no entry, so callers can
     * read the origin and name that were used.
     */
    var operationData: CloudFileOperation.OperationData? = null
    @Throws(IOException::class)
    override fun execute(): File? {
        Debug.e("---provider--accountId---"+googleDriverProvider.accountId)
        val data = JSONUtils.parseObject(fileOperation.dataJson, object : TypeReference<List<CloudFileOperation.OperationData>>() {})?.firstOrNull()
        operationData = data
        // A null parse result or an empty list returns null without any network call.
        if (data == null) {
            return null
        }
        // origin and newName must both be non-null, or this throws before renaming.
        val result = GoogleDriveManager.ourInstance.rename(googleDriverProvider.accountId, data.origin!!, data.newName!!)
        Debug.d(GoogleDriverRenameFileRequest::class.java,"${data.path} rename to ${result.toPrettyString()}")
        return result
    }
}
