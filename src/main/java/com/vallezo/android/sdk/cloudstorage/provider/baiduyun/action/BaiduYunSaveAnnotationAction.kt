/*
 * Saves an annotation to Baidu Yun using the shared flow in SaveCloudAnnotationAction, with the
 * upload step filled in here. The upload wraps the single file bean in a one-element list for
 * BaiduYunUploadAction. It then maps what the upload emits back to the bean that was passed in.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.action

import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.CloudAnnotation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.SaveCloudAnnotationAction

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class BaiduYunSaveAnnotationAction(private val provider: BaiduYunProvider,
                                    cloudAnnotation: CloudAnnotation) : SaveCloudAnnotationAction(cloudAnnotation) {
    override fun getProvider(): BaiduYunProvider = provider

    override fun upload(fileBean: CloudFileBean): Observable<CloudFileBean> {
        return BaiduYunUploadAction(provider, listOf(fileBean))
                .build()
                .map(SaveAnnotationFileMapper(fileBean))
    }

    /**
     * Ignores the provider emitted by the upload and returns the bean it was built with. Every
     * upload emission is therefore turned into the caller's original file bean.
     */
    internal class SaveAnnotationFileMapper(private val bean: CloudFileBean) : Function<BaseCloudStorageProvider, CloudFileBean> {
        @Throws(Throwable::class)
        @Suppress("UNUSED_PARAMETER")
        override fun apply(provider: BaseCloudStorageProvider): CloudFileBean {
            return bean
        }
    }
}
