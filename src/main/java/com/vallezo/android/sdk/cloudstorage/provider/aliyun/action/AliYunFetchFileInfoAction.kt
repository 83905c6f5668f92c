/*
 * Refreshes one cloud file: the query request fetches the file's current server data, the provider
 * converts it to a CloudFileBean, and create() runs this inside the base observable.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.action

import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.request.AliYunQueryFileInfoRequest
import io.reactivex.rxjava3.core.Observable

class AliYunFetchFileInfoAction(private val provider: AliYunProvider, private val cloudFile: CloudFileBean) : BaseCloudStorageAction<CloudFileBean>() {
    override fun getProvider(): AliYunProvider = provider

    override fun create(): Observable<CloudFileBean> {
        return createObservable().map { fetchFileInfo() }
    }

    fun fetchFileInfo(): CloudFileBean {
        val cloudFileBean = provider.toCloudFile(AliYunQueryFileInfoRequest(provider, cloudFile).execute())
        // The converted bean takes its parentId from the input file rather than from the response.
        cloudFileBean.parentId = cloudFile.parentId
        return cloudFileBean
    }
}
