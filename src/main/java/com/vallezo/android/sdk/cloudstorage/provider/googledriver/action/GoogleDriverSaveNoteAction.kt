/*
 * Saves a note's exported file to Google Drive by the same path as the annotation save, but reads
 * the notebook from the note. The upload observable is delivered on observeOn. For each emitted
 * Drive entry, the bean gets its Drive id and the request status gets a converted record before
 * onDone is called.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver.action

import com.vallezo.android.sdk.base.rx.RxSimpleAction
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudNote
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.SaveCloudNoteAction
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriveManager
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriverProvider
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.request.GoogleDriveSaveExportFileRequest
import io.reactivex.rxjava3.core.Observable

class GoogleDriverSaveNoteAction(
    private val googleDriverProvider: GoogleDriverProvider,
    cloudNote: CloudNote
) : SaveCloudNoteAction(cloudNote) {

    override fun getProvider() = googleDriverProvider

    override fun upload(fileBean: CloudFileBean): Observable<CloudFileBean> {
        // The bean is stamped with the account first, so it already names its account when it is
        // emitted.
        fileBean.accountId = googleDriverProvider.accountId
        var googleDriveSaveExportFileRequest = GoogleDriveSaveExportFileRequest(googleDriverProvider,
            cloudNote.noteBook!!.parentTitles, fileBean.name!!, fileBean.localFilePath!!)
        return RxSimpleAction(googleDriveSaveExportFileRequest, observeOn).build()
            .observeOn(observeOn).doOnNext { it ->
                fileBean.uniqueId = it.id
                val noteInfo = GoogleDriveManager.toCloudFile(
                    googleDriverProvider.cloudStorageRecordProvider, it,
                    googleDriverProvider.accountId,
                )
                googleDriveSaveExportFileRequest.status.tag = noteInfo.cloudFilePath
                googleDriveSaveExportFileRequest.status.newTag = noteInfo.uniqueId
                googleDriveSaveExportFileRequest.status.entry = noteInfo
                googleDriveSaveExportFileRequest.onDone(null)
            }.map { fileBean }
    }
}
