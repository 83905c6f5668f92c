package com.vallezo.android.sdk.cloudstorage.provider.dropbox.action

import com.vallezo.android.sdk.cloudstorage.model.CloudAnnotation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.SaveCloudAnnotationAction
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxProvider

import io.reactivex.rxjava3.core.Observable

/**
 * Saves an annotation to Dropbox by uploading its file bean through the generic upload action as a
 * one-item batch.
 */
class DropBoxSaveAnnotationAction(private val dropBoxProvider: DropBoxProvider, cloudAnnotation: CloudAnnotation) : SaveCloudAnnotationAction(cloudAnnotation) {

    override fun getProvider(): DropBoxProvider = dropBoxProvider

    override fun upload(fileBean: CloudFileBean): Observable<CloudFileBean> {
        return DropBoxUploadAction(provider, listOf(fileBean))
                .build()
                .map { fileBean }
    }

}
