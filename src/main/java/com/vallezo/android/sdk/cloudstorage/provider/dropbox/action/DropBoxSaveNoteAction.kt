/*
 * Saves a note to Dropbox by uploading its file bean as a single-item batch through
 * DropBoxUploadAction.
 */
package com.vallezo.android.sdk.cloudstorage.provider.dropbox.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudNote
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.SaveCloudNoteAction
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxProvider

import io.reactivex.rxjava3.core.Observable

class DropBoxSaveNoteAction(private val dropBoxProvider: DropBoxProvider, cloudNote: CloudNote) : SaveCloudNoteAction(cloudNote) {

    override fun getProvider(): DropBoxProvider = dropBoxProvider

    override fun upload(fileBean: CloudFileBean): Observable<CloudFileBean> {
        return DropBoxUploadAction(provider, listOf(fileBean))
                .build()
                .map { fileBean }
    }
}
