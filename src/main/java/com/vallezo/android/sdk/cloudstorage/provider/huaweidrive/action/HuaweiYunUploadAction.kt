/*
 * Uploads a list of files to Huawei drive, with UploadFileAction driving the transfer and this
 * class supplying the Huawei parts: a request for each file, a folder step for missing parents and
 * a conversion from the provider's File entries to CloudFileBean.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.UploadFileAction
import com.vallezo.android.sdk.cloudstorage.provider.common.request.TransferCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunFileListResult
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.request.HuaweiYunUploadRequest

import io.reactivex.rxjava3.core.Observable

class HuaweiYunUploadAction(
        private val huaweiYunProvider: HuaweiYunProvider,
        files: List<CloudFileBean>,
) : UploadFileAction<HuaweiYunFileListResult.File>(files) {

	override fun getProvider(): HuaweiYunProvider = huaweiYunProvider

	override fun toCloudFile(r: HuaweiYunFileListResult.File): CloudFileBean = huaweiYunProvider.toCloudFile(r)

	override fun createParent(fileBean: CloudFileBean): Observable<CloudFileBean> {
		// Discards the folder-creation result and re-emits the input bean so the upload can go on
		// with the same file.
		return HuaweiYunCreateFolderAction(huaweiYunProvider, fileBean).create().map { fileBean }
	}

	override fun createUploadRequest(cloudFile: CloudFileBean): TransferCloudFileRequest<HuaweiYunFileListResult.File> {
		return HuaweiYunUploadRequest(huaweiYunProvider, cloudFile)
	}
}
