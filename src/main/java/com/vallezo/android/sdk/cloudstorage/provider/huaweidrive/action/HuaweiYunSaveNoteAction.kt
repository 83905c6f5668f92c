/*
 * Saves a note through SaveCloudNoteAction, supplying the provider, a step that builds the parent
 * folder with HuaweiYunCreateParentFolderAction and an upload step with HuaweiYunUploadAction.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudNote
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.SaveCloudNoteAction
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider

import io.reactivex.rxjava3.core.Observable

/**
 * upload note to cloud storage service provider
 */
class HuaweiYunSaveNoteAction(
        private val huaweiYunProvider: HuaweiYunProvider,
        cloudNote: CloudNote
) : SaveCloudNoteAction(cloudNote) {

	override fun getProvider(): HuaweiYunProvider = huaweiYunProvider

	override fun ensureFolderCreated(fileBean: CloudFileBean): Observable<CloudFileBean> {
		return HuaweiYunCreateParentFolderAction(huaweiYunProvider, fileBean).build()
	}

	override fun upload(fileBean: CloudFileBean): Observable<CloudFileBean> {
		val uploadAction = HuaweiYunUploadAction(huaweiYunProvider, listOf(fileBean))
		// Each emission of the upload is replaced by the input fileBean, so the chain goes on with
		// the caller's bean rather than the uploaded result.
		return uploadAction.build().map { fileBean }
	}
}
