/*
 * Fetches current metadata for one file from the drive and returns it as a CloudFileBean, inside
 * the Observable built by create().
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action

import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunFileListResult
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.request.HuaweiYunQueryFileInfoRequest
import io.reactivex.rxjava3.core.Observable

class HuaweiYunFetchFileInfoAction(
    private val huaweiYunProvider: HuaweiYunProvider, private val cloudFile: CloudFileBean
) : BaseCloudStorageAction<CloudFileBean>() {

    override fun getProvider(): HuaweiYunProvider = huaweiYunProvider

    override fun create(): Observable<CloudFileBean> {
        return createObservable().map { loadFileInfo() }
    }

    /**
     * The converted bean takes the parentId of the bean passed in. The local cloudFile shadows the
     * property, so this.cloudFile names the input. Unlike the version in HuaweiYunDownloadAction,
     * this one leaves stored records alone.
     */
    fun loadFileInfo(): CloudFileBean {
        val request = HuaweiYunQueryFileInfoRequest(provider, cloudFile)
        val file = request.execute()
        val cloudFile = provider.toCloudFile(file)
        cloudFile.parentId = this.cloudFile.parentId
        return cloudFile
    }

}
