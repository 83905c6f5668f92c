/*
 * Saves a note to AliYun storage by binding the AliYun parent-folder and upload actions to the
 * hooks of the shared SaveCloudNoteAction flow. Each hook emits the same file bean it was handed.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.action

import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudNote
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.SaveCloudNoteAction
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class AliYunSaveNoteAction(private val aliYunProvider: AliYunProvider, cloudNote: CloudNote) : SaveCloudNoteAction(cloudNote) {

    override fun getProvider(): AliYunProvider = aliYunProvider

    override fun ensureFolderCreated(fileBean: CloudFileBean): Observable<CloudFileBean> {
        // The bean is passed on unchanged, so the upload step receives the same bean once its
        // parent folder exists.
        return AliYunCreateParentFolderAction(provider, fileBean).build()
    }

    override fun upload(fileBean: CloudFileBean): Observable<CloudFileBean> {
        // The upload emits the provider, so the mapper puts the note's file bean back into the
        // stream.
        return AliYunUploadAction(provider, listOf(fileBean)).build().map(NoteBeanMapper(fileBean))
    }

    private class NoteBeanMapper(val bean: CloudFileBean) : Function<BaseCloudStorageProvider, CloudFileBean> {
        override fun apply(it: BaseCloudStorageProvider): CloudFileBean {
            return bean
        }
    }

}
