/*
 * Implements the copy and move steps of the generic cloud copy action for the AliYun drive; the
 * base CopyCloudFileAction runs the flow and calls these overrides where the drive differs. Target
 * and local paths are resolved through the provider's record store and AliYunUtils. Child listings
 * are fetched one folder level at a time, with a page limit. The copy itself is one request whose
 * cut flag comes from the base class. After a successful delete, the base class result is held
 * back for a few seconds.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.request.AliYunCopyFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.request.AliYunFetchAllFileListRequest
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.utils.AliYunUtils
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.CopyCloudFileAction
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

class AliYunCopyFileAction(private val provider: AliYunProvider, fileOperation: CloudFileOperation)
    : CopyCloudFileAction(fileOperation) {
    override fun getProvider(): AliYunProvider = provider

    // Delay applied after a successful delete.
    private val deleteDelaySeconds = 5L

    /**
     * Page size passed as the query limit when listing children in fetchAllChildCloudFiles.
     */
    override fun getMaxQueryLimit(): Int = 100

    override fun getTargetCloudPath(targetFolder: CloudFileOperation.OperationData): String? {
        return provider.getCloudStorageRecordProvider().
        getCloudFilePath(targetFolder.origin, "/")
    }

    override fun getCloudFileLocalPath(fileInfoPath: String): String {
        return AliYunUtils.getCloudFileLocalPath(provider, fileInfoPath)
    }

    override fun fetchAllChildCloudFiles(parentData: CloudFileOperation.OperationData): MutableList<CloudFileBean> {
        val localParentPath = parentData.path
        // A folder with no local path or no stored record gives a null parent id, which is still
        // passed to normalizeToCloudParentId.
        val parentRecord = localParentPath?.let {
            provider.getCloudStorageRecordProvider().queryFileInfoByLocalPath(it)
        }

        val parentId = parentRecord?.uniqueId

        val queryArgs = AliYunQueryArgs().apply {
            driveId = provider.getDefaultDriveId()
            parentFileId = AliYunUtils.normalizeToCloudParentId(parentId)
            limit = getMaxQueryLimit()
        }

        return AliYunFetchAllFileListRequest(provider, queryArgs).apply {
            // Non-recursive, so only the direct children of the parent are listed.
            recursive = false
        }.execute().let { provider.toCloudFiles(it).toMutableList() }
    }

    override fun processAfterDelete(delResult: CloudFileListResult): Observable<CloudFileListResult> {
        // A failed delete passes through with zero delay; a successful one is emitted 5 seconds
        // after the base Observable emits.
        val delayTime = if (delResult.isSuccessful) deleteDelaySeconds else 0L
        // The delay is in seconds, matching deleteDelaySeconds.
        return super.processAfterDelete(delResult).delay(delayTime, TimeUnit.SECONDS)
    }

    override fun copyCloudData(): CloudFileListResult {
        val copyFileRequest = AliYunCopyFileRequest(provider, fileOperation)
        copyFileRequest.cut = cut
        copyFileRequest.execute().also { result ->
            return CloudFileListResult().also {
                it.code = result.code
                // Only the first entry of the request's list is kept, so count is always 1.
                it.list = mutableListOf(result.ensureList().first())
                it.count = it.ensureList().size.toLong()
            }
        }
    }
}
