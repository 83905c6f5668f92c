/*
 * Supplies the AliYun parts of the shared file-list action. fetchCloud runs one list request for
 * the inherited queryArgs and passes the response, with provider.toCloudFile, to
 * CloudFileListResult.from for conversion. getCloudPrefixPath returns the AliYun cloud path.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.action

import com.vallezo.android.sdk.cloudstorage.constans.CloudStorageConstants
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.request.AliYunFetchFileListRequest
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.FetchFileInfoListAction
import com.vallezo.android.sdk.data.config.cloudnote.Provider

class AliYunFetchFileListAction(
    private val provider: AliYunProvider,
    queryArgs: CloudFileQueryArgs
) : FetchFileInfoListAction(queryArgs) {
    override fun getProvider(): AliYunProvider = provider

    override fun fetchCloud(): CloudFileListResult {
        return AliYunFetchFileListRequest(provider, queryArgs)
            .execute()
            .let {
                CloudFileListResult.from(it, provider::toCloudFile)
            }
    }

    /**
     * The prefix depends only on Provider.ALI_YUN, never on queryArgs.
     */
    override fun getCloudPrefixPath(): String {
        return CloudStorageConstants.getCloudOnyxPath(Provider.ALI_YUN)
    }
}
