/*
 * Saves an annotation to AliYun storage by supplying the AliYun folder-creation and upload steps
 * that the shared SaveCloudAnnotationAction flow calls. Both steps run through the provider
 * returned by getProvider(), and each step emits the same file bean it was given.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.action

import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.CloudAnnotation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.SaveCloudAnnotationAction
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class AliYunSaveAnnotationAction(private val aliYunProvider: AliYunProvider, cloudAnnotation: CloudAnnotation) : SaveCloudAnnotationAction(cloudAnnotation) {

    override fun getProvider(): AliYunProvider = aliYunProvider

    override fun ensureFolderCreated(fileBean: CloudFileBean): Observable<CloudFileBean> {
        return AliYunCreateParentFolderAction(provider, fileBean).build()
    }

    override fun upload(fileBean: CloudFileBean): Observable<CloudFileBean> {
        // The upload chain emits the provider, not a file, so the mapper swaps each emission for
        // the bean that was uploaded. This lets the save flow keep working with a CloudFileBean.
        return AliYunUploadAction(provider, listOf(fileBean)).build().map(AnnotationBeanMapper(fileBean))
    }

    /**
     * Ignores its input and always returns the bean captured at construction.
     */
    private class AnnotationBeanMapper(val bean: CloudFileBean) : Function<BaseCloudStorageProvider, CloudFileBean> {
        override fun apply(it: BaseCloudStorageProvider): CloudFileBean {
            return bean
        }
    }

}
