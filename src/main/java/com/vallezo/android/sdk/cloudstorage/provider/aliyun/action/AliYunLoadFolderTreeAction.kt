/*
 * Loads the folders for the folder tree in one call: the inherited queryArgs become AliYun query
 * args for the provider's default drive, narrowed to folders, and go to the fetch-all request,
 * whose response the provider converts into CloudFileBeans.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.request.AliYunFetchAllFileListRequest
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.LoadFolderTreeAction

class AliYunLoadFolderTreeAction(
    private val provider: AliYunProvider,
    queryArgs: CloudFileQueryArgs
) : LoadFolderTreeAction(queryArgs) {
    override fun getProvider(): AliYunProvider = provider

    override fun loadAllFolderResult(): QueryListResult<CloudFileBean> {
        val response = AliYunFetchAllFileListRequest(
            provider,
            AliYunQueryArgs.from(
                provider.defaultDriveId,
                queryArgs
            ).apply {
                // Set after AliYunQueryArgs.from, so these override any type or limit copied from
                // queryArgs.
                type = "folder"
                limit = 100
            }
        ).execute()
        return QueryListResult<CloudFileBean>().apply {
            if (isSuccessful) {
                list = provider.toCloudFiles(response).toMutableList()
                // count follows the converted list size; 12 folders give a count of 12.
                count = ensureList().size.toLong()
            }
        }
    }
}
