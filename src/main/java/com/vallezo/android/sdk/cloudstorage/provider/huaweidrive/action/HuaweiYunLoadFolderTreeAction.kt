/*
 * Gathers every folder of the drive for LoadFolderTreeAction. It runs
 * HuaweiYunFetchAllFileListRequest with a folder-only filter and wraps the converted beans in a
 * QueryListResult.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.LoadFolderTreeAction
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunFileListResult
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.request.HuaweiYunFetchAllFileListRequest

class HuaweiYunLoadFolderTreeAction(private val huaweiYunProvider: HuaweiYunProvider, queryArgs: CloudFileQueryArgs) : LoadFolderTreeAction(queryArgs) {

    override fun getProvider(): HuaweiYunProvider = huaweiYunProvider

    override fun loadAllFolderResult(): QueryListResult<CloudFileBean> {
        // Writes limit and mimeType into the shared queryArgs, so the caller's object keeps these
        // values after the call.
        queryArgs.limit = 100
        queryArgs.mimeType = "application/vnd.huawei-apps.folder"
        val fileList = HuaweiYunFetchAllFileListRequest(provider, queryArgs).execute()
        val result = QueryListResult<CloudFileBean>()
        // When the result reports success, its list holds the converted folders and its count
        // equals their number; for example, 42 folders give a count of 42.
        if (result.isSuccessful) {
            result.list = provider.toCloudFiles(fileList)
            result.count = result.ensureList().size.toLong()
        }
        return result
    }

}
