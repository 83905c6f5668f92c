/*
 * Gives the shared refresh action its AliYun sources: a full listing through the fetch-all
 * request, a query-based listing delegated to AliYunFetchFileListAction, and the AliYun cloud
 * prefix path.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.action

import com.vallezo.android.sdk.cloudstorage.constans.CloudStorageConstants
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.request.AliYunFetchAllFileListRequest
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.RefreshCloudFileInfoListAction
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import io.reactivex.rxjava3.core.Observable

class AliYunRefreshFileListAction(
    private val provider: AliYunProvider,
    queryArgs: CloudFileQueryArgs
) : RefreshCloudFileInfoListAction(queryArgs) {
    override fun getProvider(): AliYunProvider = provider

    override fun fetchAllByRecursive(): List<CloudFileBean> {
        // Fresh args shadow the inherited queryArgs, so no parent or filter from the caller
        // reaches this request; only limit is set, to 100.
        val queryArgs = CloudFileQueryArgs().apply {
            limit = 100
        }
        val list = AliYunFetchAllFileListRequest(
            provider,
            AliYunQueryArgs.from(provider.defaultDriveId, queryArgs)
        ).execute()
        return provider.toCloudFiles(list)
    }

    override fun fetchByQueryArgs(): Observable<CloudFileListResult> {
        // Reuses the list action with the same queryArgs, so both listing paths convert files the
        // same way.
        return AliYunFetchFileListAction(provider, queryArgs).create()
    }

    override fun getCloudPrefixPath(): String {
        return CloudStorageConstants.getCloudOnyxPath(Provider.ALI_YUN)
    }
}
