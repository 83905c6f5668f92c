/*
 * Saves a note's PDF to cloud storage through chained flatMap steps. First it builds a
 * CloudFileBean that holds the cloud and local paths. Then it copies the PDF to the local path and
 * refreshes the bean's file info. After that, subclasses get a hook to prepare the remote folder,
 * and finally the subclass's upload runs. Each step passes its bean to the next. Subclasses must
 * implement upload and may override ensureFolderCreated.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud

import android.content.res.Resources

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.common.utils.CloudNoteUtils
import com.vallezo.android.sdk.cloudstorage.constans.CloudStorageConstants
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudNote

import io.reactivex.rxjava3.core.Observable

abstract class SaveCloudNoteAction(val cloudNote: CloudNote) : BaseCloudStorageAction<CloudFileBean>() {
    override fun create(): Observable<CloudFileBean> {
        // The item from createObservable is discarded; the real chain starts at createCloudFile.
        return createObservable()
            .flatMap { createCloudFile() }
            .flatMap { cloudFileBean: CloudFileBean -> createLocalFile(cloudFileBean) }
            .flatMap { cloudFileBean: CloudFileBean -> ensureFolderCreated(cloudFileBean) }
            .flatMap { cloudFileBean: CloudFileBean -> uploadFile(cloudFileBean) }
    }

    fun createCloudFile(): Observable<CloudFileBean> {
        // Throws when the note has no resource or its PDF is missing. Because this runs inside
        // flatMap, RxJava delivers the exception to subscribers as an error.
        if (cloudNote.resource == null || !FileUtils.fileExist(cloudNote.resource!!.pdfPath)) {
            throw Resources.NotFoundException(cloudNote.title)
        }

        // The cloud path joins the provider's root folder with the note's PDF path. The record
        // provider then maps that cloud path to a local file path.
        val cloudNotePath = FileUtils.combinePath(CloudStorageConstants.getCloudOnyxPath(provider.providerType), CloudNoteUtils.getNotePdfPath(cloudNote))
        val localFilePath = provider.cloudStorageRecordProvider.getCloudFileLocalPath(provider, cloudNotePath)
        val cloudFileBean = CloudFileBean.createFromLocalFile(localFilePath)
        cloudFileBean.provider = provider.providerType
        cloudFileBean.cloudFilePath = cloudNotePath
        cloudFileBean.localFilePath = localFilePath
        return Observable.just(cloudFileBean)
    }

    fun createLocalFile(cloudFileBean: CloudFileBean): Observable<CloudFileBean> {
        val noteFilePath = cloudNote.resource!!.pdfPath
        val targetFilePath = cloudFileBean.localFilePath
        Debug.d(javaClass, "noteFile:$noteFilePath,targetFile:$targetFilePath")
        // Copy, log and info update run in this order on the observeOn scheduler, so the bean's
        // info reflects the file just copied.
        return Observable
            .just(this)
            .observeOn(observeOn)
            .doOnNext(CopyNoteFileConsumer(noteFilePath, targetFilePath))
            .doOnNext(LogNoteSizeConsumer(targetFilePath, this, noteFilePath))
            .doOnNext(UpdateFileInfoConsumer(targetFilePath, cloudFileBean))
            .map(ReturnFileBeanFunction<SaveCloudNoteAction, CloudFileBean>(cloudFileBean))
    }

    open fun ensureFolderCreated(fileBean: CloudFileBean): Observable<CloudFileBean> {
        return Observable.just(fileBean)
    }

    abstract fun upload(fileBean: CloudFileBean): Observable<CloudFileBean>

    fun uploadFile(fileBean: CloudFileBean): Observable<CloudFileBean> {
        Debug.d(javaClass, "upload cloud note: " + fileBean.cloudFilePath + " " + fileBean.localFilePath)
        return upload(fileBean)
    }
}
