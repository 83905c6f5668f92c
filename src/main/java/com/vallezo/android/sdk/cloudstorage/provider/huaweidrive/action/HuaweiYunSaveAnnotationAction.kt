/*
 * Saves an annotation by letting SaveCloudAnnotationAction drive the steps, while this class
 * supplies the provider, a parent-folder step and an upload step that both return Observables.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action

import com.vallezo.android.sdk.cloudstorage.model.CloudAnnotation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.SaveCloudAnnotationAction
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider

import io.reactivex.rxjava3.core.Observable

/**
 * upload annotation to cloud storage service provider
 */
class HuaweiYunSaveAnnotationAction(
        private val huaweiYunProvider: HuaweiYunProvider,
        cloudAnnotation: CloudAnnotation
) : SaveCloudAnnotationAction(cloudAnnotation) {

	override fun getProvider(): HuaweiYunProvider = huaweiYunProvider

	override fun ensureFolderCreated(fileBean: CloudFileBean): Observable<CloudFileBean> {
		return HuaweiYunCreateParentFolderAction(huaweiYunProvider, fileBean).build()
	}

	override fun upload(fileBean: CloudFileBean): Observable<CloudFileBean> {
		// Uploads a one-element list and maps whatever the upload emits back to the same fileBean,
		// so callers receive the bean they passed in.
		return HuaweiYunUploadAction(huaweiYunProvider, listOf(fileBean)).build().map { fileBean }
	}
}
