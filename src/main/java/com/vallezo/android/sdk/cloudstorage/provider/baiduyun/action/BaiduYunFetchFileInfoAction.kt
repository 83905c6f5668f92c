/*
 * Fetches fresh metadata for one cloud file as an Observable. The query runs inside map when the
 * base observable emits. A missing result is thrown as an exception, which RxJava delivers as an
 * error.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.action

import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.request.BaiduYunQueryFileRequest

import io.reactivex.rxjava3.core.Observable

class BaiduYunFetchFileInfoAction(private val provider: BaiduYunProvider, private val cloudFile: CloudFileBean): BaseCloudStorageAction<CloudFileBean>() {
    override fun getProvider(): BaiduYunProvider = provider

    override fun create(): Observable<CloudFileBean> {
        return createObservable().map {
            fetchCloudFileInfo()
        }
    }

    /**
     * The refreshed bean takes its parentId from the input bean, not from the cloud info.
     */
    private fun fetchCloudFileInfo(): CloudFileBean {
        val fileInfo = BaiduYunQueryFileRequest(provider, cloudFile).execute()?.first()
        return if (fileInfo != null) {
            BaiduYunFileInfo.toCloudFile(fileInfo, provider.accountId).apply {
                parentId = cloudFile.parentId
            }
        } else throw Exception("BaiduYunFetchFileInfoAction can not fetch BaiduYunFileInfo")
    }
}
