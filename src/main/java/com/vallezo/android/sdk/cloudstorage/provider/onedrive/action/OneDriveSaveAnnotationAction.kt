/*
 * Supplies the upload step for saving a cloud annotation on OneDrive. The annotation's file bean
 * is uploaded through OneDriveUploadAction as a one-element list, and every value the upload emits
 * is replaced by that same bean.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.action

import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.CloudAnnotation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.SaveCloudAnnotationAction
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.OneDriveProvider

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class OneDriveSaveAnnotationAction(private val oneDriveProvider: OneDriveProvider,
                                   cloudAnnotation: CloudAnnotation) : SaveCloudAnnotationAction(cloudAnnotation) {

    override fun getProvider(): OneDriveProvider {
        return oneDriveProvider
    }

    override fun upload(fileBean: CloudFileBean): Observable<CloudFileBean> {
        return OneDriveUploadAction(oneDriveProvider, listOf(fileBean))
                .build()
                .map(SaveAnnotationBeanMapper(fileBean))
    }

    internal class SaveAnnotationBeanMapper(private val bean: CloudFileBean) : Function<Any, CloudFileBean> {
        @Throws(Exception::class)
        override fun apply(o: Any): CloudFileBean {
            // Each emission must be a BaseCloudStorageProvider, or the cast throws and the stream
            // errors. Apart from the cast, its content is unused.
            return mapProvider(o as BaseCloudStorageProvider)
        }

        /**
         * Returns the bean given at construction, so downstream receives the caller's bean and
         * nothing built from the upload result.
         */
        private fun mapProvider(networkProvider: BaseCloudStorageProvider): CloudFileBean {
            return bean
        }
    }
}
