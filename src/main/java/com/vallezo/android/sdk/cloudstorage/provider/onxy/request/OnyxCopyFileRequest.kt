/*
 * Carries out copy and move of cloud files by filling in the hooks of CopyCloudFileRequest. copy
 * sends each operation entry through OnyxCloudUtils.copySmallFile, turns each response into a
 * CloudFileBean and gathers the beans in result. When cut is set, it also deletes the source key
 * found under "src" in the response's raw metadata, which makes the copy a move. The other two
 * overrides list a folder's children through OnyxFetchFileListRequest and resolve a target
 * folder's cloud path through the record provider.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onxy.request

import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.common.request.CopyCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudProvider
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudUtils
import com.vallezo.android.sdk.data.common.oss.RxOSSManager

class OnyxCopyFileRequest(val cloudProvider: OnyxCloudProvider,
                          val ossManager: RxOSSManager,
                          args: CloudFileOperation) : CopyCloudFileRequest(cloudProvider, args) {

    override fun copy(dataList: MutableList<CloudFileOperation.OperationData>) {
        dataList.forEach {
            // Entries are handled one at a time in list order. If a call throws, the loop stops
            // and the earlier copies, and for a move the earlier deletions, stay done.
            val response = OnyxCloudUtils.copySmallFile(cloudProvider.cloudStorageRecordProvider, ossManager, it,false)
            val cloudFileBean = OnyxCloudUtils.toCloudFile(cloudProvider.cloudStorageRecordProvider, response)
            result.ensureList().safeAdd(cloudFileBean)
            if (cut) {
                // The source is deleted only after its copy has succeeded and been added to the
                // result.
                ossManager.deleteFile(response.rawMetadata["src"].toString())
            }
        }
        // count is taken from the size of the collected list.
        result.count = result.ensureList().size.toLong()
        Debug.d(javaClass, "copy/move success size:${result.count}")
    }

    override fun fetchCloudFileList(parent: CloudFileBean): MutableList<CloudFileBean> {
        val args = CloudFileQueryArgs()
        args.parentId = parent.uniqueId
        // The listing result is converted to beans through the same record provider that the copy
        // results use.
        return OnyxFetchFileListRequest(cloudProvider, ossManager, args)
                .execute()
                .let { result ->
                    OnyxCloudUtils.toCloudFiles(cloudProvider.cloudStorageRecordProvider, result.ensureList())
                }
    }

    override fun getTargetCloudPath(targetFolder: CloudFileOperation.OperationData): String? {
        return cloudProvider.cloudStorageRecordProvider.getCloudFilePath(targetFolder.origin, "")
    }
}
