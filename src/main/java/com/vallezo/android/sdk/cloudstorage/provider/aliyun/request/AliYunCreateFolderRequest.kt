/*
 * Creates a folder on the AliYun drive under the bean's normalized parent id and returns the
 * drive's file info. The create reply says whether the folder already existed. If it did and has
 * no creation time, a separate fetch supplies full details. When that fetch fails or there is no
 * file id, the create reply is returned instead.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.request

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunFileCreate
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.utils.AliYunUtils

class AliYunCreateFolderRequest(private val provider: AliYunProvider, private val cloudFile : CloudFileBean) : RxBaseRequest<AliYunFileInfo>() {
	/**
	 * Set by execute from the reply's exist flag, so it is meaningful only after execute has run.
	 */
	var alreadyExist = false
		private set

	@Throws(Exception::class)
	override fun execute(): AliYunFileInfo {
		val aliYunFileInfo = AliYunFileCreate().apply {
			driveId = provider.defaultDriveId
			parentFileId = AliYunUtils.normalizeToCloudParentId(cloudFile.parentId)
			name = cloudFile.name
			type = "folder"
		}
		val response = provider.driveClient.executeCall{it.createFolder(aliYunFileInfo)}
		val originInfo = response.body()!!
		var aliYunFinalInfo: AliYunFileInfo? = originInfo
		alreadyExist = originInfo.exist
		if (originInfo.exist && originInfo.createdAt == null) {
			aliYunFinalInfo = fetchFileInfo(originInfo)
		}
		if (aliYunFinalInfo == null) {
			aliYunFinalInfo = response.body()
		}
		return aliYunFinalInfo!!
	}

	/**
	 * Catches every exception and returns null, so a failed lookup never fails the folder
	 * creation; execute then uses the create reply.
	 */
	private fun fetchFileInfo(aliYunFileInfo: AliYunFileInfo): AliYunFileInfo? {
		return try {
			aliYunFileInfo.fileId?.let {
				AliYunFetchFileInfoRequest(provider, it).execute()
			}
		} catch (e: Exception) {
			e.printStackTrace()
			null
		}
	}
}
