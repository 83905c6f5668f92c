/*
 * Supplies the Huawei drive pieces that RefreshCloudFileInfoListAction combines to refresh a cloud
 * file list: the provider, the cloud root path, a full recursive fetch and a single query fetch.
 * The recursive path runs a blocking request and converts its result in place, while the query
 * path hands off to HuaweiYunFetchFileListAction and returns its Observable.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action

import com.vallezo.android.sdk.cloudstorage.constans.CloudStorageConstants
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.RefreshCloudFileInfoListAction
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.request.HuaweiYunFetchAllFileListRequest
import com.vallezo.android.sdk.data.config.cloudnote.Provider

import io.reactivex.rxjava3.core.Observable

class HuaweiYunRefreshFileListAction(
        private val huaweiYunProvider: HuaweiYunProvider,
        queryArgs: CloudFileQueryArgs,
) : RefreshCloudFileInfoListAction(queryArgs) {

	override fun getProvider(): HuaweiYunProvider = huaweiYunProvider

    /**
     * Root path under which this provider's files are listed, taken from CloudStorageConstants for
     * Provider.HUAWEI_YUN.
     */
    override fun getCloudPrefixPath(): String = CloudStorageConstants.getCloudOnyxPath(Provider.HUAWEI_YUN)

	override fun fetchAllByRecursive(): MutableList<CloudFileBean> {
		CloudFileQueryArgs().limit = 100
		// Runs synchronously with the queryArgs inherited from the base action, so it blocks
		// whichever thread the base class calls it on.
		val queryResult = HuaweiYunFetchAllFileListRequest(huaweiYunProvider, queryArgs).execute()
		return huaweiYunProvider.toCloudFiles(queryResult)
	}

	override fun fetchByQueryArgs(): Observable<CloudFileListResult> {
		return HuaweiYunFetchFileListAction(huaweiYunProvider, queryArgs).create()
	}
}
