/*
 * Searches Huawei drive files with the given query arguments: create() starts from the base
 * action's Observable and, for each emission, runs a blocking fetch request and converts its
 * entries into a CloudFileListResult.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action

import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.request.HuaweiYunFetchFileListRequest

import io.reactivex.rxjava3.core.Observable

class HuaweiYunSearchFileListAction(
        private val huaweiYunProvider: HuaweiYunProvider,
        private val queryArgs: CloudFileQueryArgs
) : BaseCloudStorageAction<CloudFileListResult>() {

	override fun getProvider(): HuaweiYunProvider = huaweiYunProvider

	override fun create(): Observable<CloudFileListResult> {
		return this.createObservable().map { searchCloudFileList() }
	}

	@Throws(Exception::class)
	fun searchCloudFileList(): CloudFileListResult {
		return HuaweiYunFetchFileListRequest(huaweiYunProvider, queryArgs)
                .execute().let {
                    return CloudFileListResult.from(it, huaweiYunProvider::toCloudFile)
                }
	}
}
