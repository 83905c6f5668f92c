/*
 * Renames a OneDrive item using the first OperationData entry parsed from the operation's JSON. It
 * sends the new name as an update map, together with a replace conflict behavior when the strategy
 * is OVERWRITE. It returns the updated item, and a failed reply is thrown as a parsed error.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.request

import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.OneDriveClient
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverErrorBody
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.utils.OneDriverUtils
import com.vallezo.android.sdk.data.utils.JSONUtils

class OneDriverRenameFileRequest(private val client: OneDriveClient, private val operation: CloudFileOperation) : RxBaseRequest<OneDriverFileInfo>() {
    private var operationData: CloudFileOperation.OperationData? = null

    override fun execute(): OneDriverFileInfo {
        // An empty list makes first() throw NoSuchElementException; entries after the first are
        // ignored.
        operationData = JSONUtils.parseObject<List<CloudFileOperation.OperationData>>(operation.dataJson, object : TypeReference<List<CloudFileOperation.OperationData>>() {})!!.first()
        val newName = operationData!!.newName
        val fileUpdateMap = OneDriverUtils.getFileUpdateMap(newName!!)
        // With replace, an existing item holding the new name is overwritten instead of making the
        // rename fail.
        if (operation.strategy == CloudFileOperation.OperationStrategy.OVERWRITE) {
            fileUpdateMap.put("@microsoft.graph.conflictBehavior", "replace")
        }
        // origin identifies the item to rename, while path is used only in the debug log.
        val response = client.getOneDriveService().renameFile(operationData!!.origin, fileUpdateMap).execute()
        if (!response.isSuccessful) {
            throw OneDriverErrorBody.parseError(response)
        }
        val newItem = response.body()!!
        Debug.d(OneDriverRenameFileRequest::class.java, "${operationData!!.path} rename to ${newItem.getCloudFilePath()}")
        return response.body()!!
    }

}
