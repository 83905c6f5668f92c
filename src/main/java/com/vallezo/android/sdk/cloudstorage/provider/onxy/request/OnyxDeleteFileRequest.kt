/*
 * Deletes cloud files and folders for the ONYX_NOTE provider on top of DeleteCloudFileRequest.
 * deleteCloudFileList turns the beans into paths, giving folders a trailing separator.
 * deleteByPathList adds the full cloud prefix to each path and issues batched multi-object delete
 * calls, and processDeleteResponse handles the result. fetchCloudFileList lists a parent's
 * children, filtered by the provider title set in init, so that the base class can walk folder
 * contents.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onxy.request

import com.vallezo.android.sdk.base.extension.split
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.common.request.DeleteCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudProvider
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudUtils
import com.vallezo.android.sdk.data.common.oss.RxOSSManager
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import onyx.org.apache.commons.io.FilenameUtils

class OnyxDeleteFileRequest(val cloudProvider: OnyxCloudProvider,
                            val ossManager: RxOSSManager,
                            args: CloudFileOperation) : DeleteCloudFileRequest(cloudProvider, args) {

    init {
        // Set at construction because fetchCloudFileList puts provider.title into its query
        // arguments.
        provider = Provider.ONYX_NOTE
    }

    override fun deleteCloudFileList(dataList: MutableList<CloudFileBean>) {
        dataList.map {
            when {
                // Concatenating an empty name returns the folder path with a trailing separator,
                // so "a/b" becomes "a/b/". This matches the folder-marker keys the create-folder
                // request writes.
                it.dir -> FilenameUtils.concat(it.cloudFilePath, "")
                else -> it.cloudFilePath!!
            }
        }.toMutableList().let {
            // Every path is deleted in one deleteByPathList call, and its result is handed to the
            // base class.
            processDeleteResponse(deleteByPathList(it))
        }
    }

    override fun deleteByPathList(pathList: List<String>): QueryListResult<CloudFileBean> {
        // delete in batches of at most 1000 keys
        pathList.map {
            OnyxCloudUtils.getCompleteCloudPrefix(it)
        }.split(1000).forEach {
            ossManager.syncDeleteMultipleObjects(it)
        }
        return CloudFileListResult().apply {
            // count is the number of requested paths. It is not derived from any response of the
            // delete calls.
            count = pathList.size.toLong()
        }
    }

    /**
     * Queries by parentId with the provider title and converts the listing into beans through the
     * cloud storage record provider.
     */
    override fun fetchCloudFileList(parentId: String?): MutableList<CloudFileBean> {
        val args = CloudFileQueryArgs()
        args.provider = provider.title
        args.parentId = parentId
        return OnyxFetchFileListRequest(cloudProvider, ossManager, args)
                .execute()
                .let { result ->
                    OnyxCloudUtils.toCloudFiles(cloudProvider.cloudStorageRecordProvider, result.ensureList())
                }
    }
}
