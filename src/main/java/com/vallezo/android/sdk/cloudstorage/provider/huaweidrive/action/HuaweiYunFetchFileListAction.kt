/*
 * Supplies the HuaweiYunProvider drive's listing step to FetchFileInfoListAction. fetchCloud runs
 * one list request with the query arguments, and getCloudPrefixPath gives this provider's fixed
 * cloud path.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action

import com.vallezo.android.sdk.cloudstorage.constans.CloudStorageConstants
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.FetchFileInfoListAction
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunFileListResult
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.request.HuaweiYunFetchFileListRequest
import com.vallezo.android.sdk.data.config.cloudnote.Provider

class HuaweiYunFetchFileListAction(private val huaweiYunProvider: HuaweiYunProvider, queryArgs: CloudFileQueryArgs) : FetchFileInfoListAction(queryArgs) {

    override fun getProvider(): BaseCloudStorageProvider = huaweiYunProvider

    /**
     * CloudFileListResult.from turns each raw entry in the request's result into a CloudFileBean,
     * using the provider's toCloudFile.
     */
    override fun fetchCloud(): CloudFileListResult {
        val request = HuaweiYunFetchFileListRequest(huaweiYunProvider, queryArgs)
        val result = request.execute()
        return CloudFileListResult.from(result, huaweiYunProvider::toCloudFile)
    }

    /**
     * The path depends only on the provider constant, not on queryArgs.
     */
    override fun getCloudPrefixPath(): String {
        return CloudStorageConstants.getCloudOnyxPath(Provider.HUAWEI_YUN)
    }

}
