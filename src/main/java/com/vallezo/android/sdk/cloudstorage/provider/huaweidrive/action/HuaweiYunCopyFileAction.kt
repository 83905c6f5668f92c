/*
 * Plugs drive-specific steps into the shared CopyCloudFileAction flow: the copy request itself,
 * mapping between local paths and stored cloud records, and listing a folder's direct children.
 * The copy and the listing run blocking requests and convert their results into CloudFileBean
 * values. After the base flow's delete step, a successful result is emitted only after a fixed
 * pause.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.CopyCloudFileAction
import com.vallezo.android.sdk.cloudstorage.provider.common.request.CopyCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.request.HuaweiYunCopyFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.request.HuaweiYunFetchAllFileListRequest
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.utils.HuaweiYunUtils
import com.vallezo.android.sdk.data.config.cloudnote.Provider

import io.reactivex.rxjava3.core.Observable

import java.util.concurrent.TimeUnit

class HuaweiYunCopyFileAction internal constructor(private val huaweiYunProvider: HuaweiYunProvider,
                                                      fileOperation: CloudFileOperation)
    : CopyCloudFileAction(fileOperation) {

    /**
     * Pause in seconds that processAfterDelete adds after a successful delete.
     */
    private val delaySeconds = 5L

    override fun getProvider(): HuaweiYunProvider {
        return huaweiYunProvider
    }

    /**
     * Runs the copy with the inherited cut flag and keeps only the first entry of the request's
     * list; first() throws NoSuchElementException if the request returned no entries.
     */
    override fun copyCloudData(): CloudFileListResult {
        val request: CopyCloudFileRequest = HuaweiYunCopyFileRequest(huaweiYunProvider, fileOperation)
        request.cut = cut
        val result: QueryListResult<CloudFileBean> = request.execute()
        return CloudFileListResult().apply {
            code = result.code
            list = mutableListOf(result.ensureList().first())
            count = ensureList().size.toLong()
        }
    }

    override fun getCloudFileLocalPath(fileInfoPath: String): String {
        return HuaweiYunUtils.getCloudFileLocalPath(huaweiYunProvider, fileInfoPath)
    }

    /**
     * Matches the limit of 100 used in fetchAllChildCloudFiles and the service's default pageSize.
     */
    override fun getMaxQueryLimit(): Int {
        return 100
    }

    /**
     * Looks up the stored cloud path for the target folder's origin record, passing "/" as the
     * second argument.
     */
    override fun getTargetCloudPath(targetFolder: CloudFileOperation.OperationData): String? {
        return huaweiYunProvider.cloudStorageRecordProvider.getCloudFilePath(targetFolder.origin, "/")
    }

    override fun fetchAllChildCloudFiles(parentData: CloudFileOperation.OperationData)
            : List<CloudFileBean> {
        // A null path, or a path with no stored record, leaves this null, and
        // normalizeToCloudParentId then decides the parent id for that case.
        val cloudFileBean = parentData.path?.let {
            huaweiYunProvider.cloudStorageRecordProvider.queryFileInfoByLocalPath(it)
        }
        val cloudFile = CloudFileQueryArgs().apply {
            provider = Provider.HUAWEI_YUN.title
            parentId = HuaweiYunUtils.normalizeToCloudParentId(cloudFileBean?.uniqueId)
            limit = 100
        }

        val request = HuaweiYunFetchAllFileListRequest(huaweiYunProvider, cloudFile)
        // Non-recursive, so only direct children come back, not the whole subtree.
        request.recursive = false
        return huaweiYunProvider.toCloudFiles(request.execute())
    }

    override fun processAfterDelete(delResult: CloudFileListResult): Observable<CloudFileListResult> {
        // A failed delete passes through at once; a successful one is held back 5 seconds before
        // the base result is emitted.
        val paddingSeconds = if (delResult.isSuccessful) delaySeconds else 0L
        return super.processAfterDelete(delResult).delay(paddingSeconds, TimeUnit.SECONDS)
    }
}
