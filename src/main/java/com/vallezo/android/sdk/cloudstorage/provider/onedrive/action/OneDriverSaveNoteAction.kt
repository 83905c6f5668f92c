/*
 * Saves a note to OneDrive by plugging an upload step into SaveCloudNoteAction. upload wraps the
 * bean in a single-item list and builds an OneDriveUploadAction for it. It then maps the provider
 * that the stream emits back to that same bean, so downstream steps receive the bean that was
 * passed in.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.action

import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudNote
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.SaveCloudNoteAction
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.OneDriveProvider
import io.reactivex.rxjava3.functions.Function

class OneDriverSaveNoteAction(private val provider: OneDriveProvider, cloudNote: CloudNote)
    : SaveCloudNoteAction(cloudNote) {
    override fun getProvider(): OneDriveProvider = provider

    override fun upload(fileBean: CloudFileBean) =
            OneDriveUploadAction(provider, listOf(fileBean))
                    .build()
                    .map(FixedBeanMapper(fileBean))

    /**
     * Ignores the provider it receives and returns the bean given at construction.
     */
    private class FixedBeanMapper(private val bean: CloudFileBean) : Function<BaseCloudStorageProvider, CloudFileBean> {
        override fun apply(provider: BaseCloudStorageProvider): CloudFileBean {
            return bean
        }
    }
}
