/*
 * Uploads an annotation's exported file to Google Drive and returns the caller's file bean,
 * updated with the Drive id. The request is built from the notebook's parent titles and the bean's
 * name and local path. For each result, the Drive entry is converted to a cloud record and stored
 * on the request status, and then the request is marked done.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver.action

import com.vallezo.android.sdk.base.rx.RxSimpleAction
import com.vallezo.android.sdk.cloudstorage.model.CloudAnnotation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.SaveCloudAnnotationAction
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriveManager
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriverProvider
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.request.GoogleDriveSaveExportFileRequest
import io.reactivex.rxjava3.core.Observable

class GoogleDriverSaveAnnotationAction(
    private val googleDriverProvider: GoogleDriverProvider,
    cloudAnnotation: CloudAnnotation
) : SaveCloudAnnotationAction(cloudAnnotation) {

    override fun getProvider() = googleDriverProvider

    override fun upload(fileBean: CloudFileBean): Observable<CloudFileBean> {
        fileBean.accountId = googleDriverProvider.accountId
        // The !! operators make a missing notebook, name or local path throw NullPointerException
        // before any request is built.
        var googleDriveSaveExportFileRequest = GoogleDriveSaveExportFileRequest(googleDriverProvider,
            cloudAnnotation.noteBook!!.parentTitles, fileBean.name!!, fileBean.localFilePath!!)
        return RxSimpleAction(googleDriveSaveExportFileRequest, observeOn).build()
            .observeOn(observeOn).doOnNext {
                fileBean.uniqueId = it.id
                var annotationInfo = GoogleDriveManager.toCloudFile(
                    googleDriverProvider.cloudStorageRecordProvider, it,
                    googleDriverProvider.accountId,
                )
                // Status is filled before onDone, so it already holds the path, id and record when
                // completion is reported.
                googleDriveSaveExportFileRequest.status.tag = annotationInfo.cloudFilePath
                googleDriveSaveExportFileRequest.status.newTag = annotationInfo.uniqueId
                googleDriveSaveExportFileRequest.status.entry = annotationInfo
                googleDriveSaveExportFileRequest.onDone(null)
            }.map {
                fileBean
            }
    }
}
