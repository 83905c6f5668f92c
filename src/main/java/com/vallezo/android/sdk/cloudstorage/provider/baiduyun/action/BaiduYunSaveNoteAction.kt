/*
 * Saves a note to Baidu Yun using the shared flow in SaveCloudNoteAction, with the upload step
 * filled in here. The upload sends the single file bean through BaiduYunUploadAction as a
 * one-element list. It then maps each emission back to the bean that was passed in.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.action

import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudNote
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.SaveCloudNoteAction

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class BaiduYunSaveNoteAction(private val provider: BaiduYunProvider,
                             cloudNote: CloudNote) : SaveCloudNoteAction(cloudNote) {
    override fun getProvider(): BaiduYunProvider = provider

    override fun upload(fileBean: CloudFileBean): Observable<CloudFileBean> {
        return BaiduYunUploadAction(provider, listOf(fileBean))
                .build()
                .map(SaveNoteFileMapper(fileBean))
    }

    /**
     * Discards the emitted provider and returns the bean it was built with, so the note flow gets
     * its own file bean back after upload.
     */
    internal class SaveNoteFileMapper(private val bean: CloudFileBean) : Function<BaseCloudStorageProvider, CloudFileBean> {
        @Throws(Throwable::class)
        @Suppress("UNUSED_PARAMETER")
        override fun apply(provider: BaseCloudStorageProvider): CloudFileBean {
            return bean
        }
    }
}
