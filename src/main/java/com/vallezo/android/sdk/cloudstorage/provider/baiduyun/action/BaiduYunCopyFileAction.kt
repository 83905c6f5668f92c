/*
 * Copies cloud files within Baidu Yun by plugging provider-specific steps into the shared copy
 * action. copyCloudData runs one copy request carrying this action's cut flag and wraps the
 * outcome. fetchAllChildCloudFiles lists a single folder level, so the base action walks nested
 * folders itself. The remaining overrides map paths and cap the query size.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.action

import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.request.BaiduYunCopyFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.request.BaiduYunFetchAllFileListRequest
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.CopyCloudFileAction

import org.apache.commons.lang3.BooleanUtils

class BaiduYunCopyFileAction(private val provider: BaiduYunProvider, fileOperation: CloudFileOperation): CopyCloudFileAction(fileOperation) {
    override fun getProvider(): BaiduYunProvider = provider

    override fun copyCloudData(): CloudFileListResult {
        // The cut flag is copied from this action onto the request before execute(), so the
        // request runs in the mode chosen on the action.
        val request = BaiduYunCopyFileRequest(provider, fileOperation).apply {
            cut = this@BaiduYunCopyFileAction.cut
        }
        val result = request.execute()
        return CloudFileListResult()
                .apply {
                    code = result.code
                    // only the first returned file is kept
                    list = if (result.ensureList().isNullOrEmpty()) ArrayList() else mutableListOf(result.ensureList().first())
                    count = ensureList().size.toLong()
                }
    }

    override fun fetchAllChildCloudFiles(parentData: CloudFileOperation.OperationData): List<CloudFileBean> {
        val cloudFiles = ArrayList<CloudFileBean>()
        // recursion is set to 0 through BooleanUtils.toInteger(false), so only the direct children
        // of parentData.path are listed.
        val queryArgs = BaiduYunQueryArgs.createFetchAllQueryArgs(0).apply {
            path = parentData.path
            recursion = BooleanUtils.toInteger(false)
        }
        // Each batch passed to onBatchList is converted with this provider's account id and
        // appended. cloudFiles is read only after execute() returns, so it holds the batches
        // delivered by then.
        object : BaiduYunFetchAllFileListRequest(provider, queryArgs) {
            override fun onBatchList(list: List<BaiduYunFileInfo>): Boolean {
                cloudFiles.safeAddAll(BaiduYunFileInfo.toCloudFiles(list, this@BaiduYunCopyFileAction.provider.accountId))
                return false
            }
        }.execute()
        return cloudFiles
    }

    override fun getCloudFileLocalPath(fileInfoPath: String) = BaiduYunFileInfo.getCloudFileLocalPath(fileInfoPath, provider.accountId)

    /**
     * The target folder's path is rebuilt from the local records using its origin, with segments
     * joined by '/'.
     */
    override fun getTargetCloudPath(targetFolder: CloudFileOperation.OperationData): String? = provider.cloudStorageRecordProvider.getCloudFilePath(targetFolder.origin, "/")

    override fun getMaxQueryLimit() = 1000
}
