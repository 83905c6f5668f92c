/*
 * Saves a note as a WebDAV file using the same ordered chain as annotations: build the file bean,
 * ensure its folder path through EnsureCreateFolderPathAction, write the local copy, then upload.
 * An error in any step ends the chain before the later steps run.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudNote
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.SaveCloudNoteAction
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavProvider
import io.reactivex.rxjava3.core.Observable

class WebDavSaveNoteAction(private val webDavProvider: WebDavProvider, cloudNote: CloudNote) : SaveCloudNoteAction(cloudNote) {

    override fun getProvider(): WebDavProvider = webDavProvider

    override fun create(): Observable<CloudFileBean> {
        // The item emitted by createObservable is ignored, and createCloudFile starts the actual
        // work.
        return createObservable()
            .flatMap { createCloudFile() }
            .flatMap { fileBean -> ensureFolderCreated(fileBean) }
            .flatMap { fileBean -> createLocalFile(fileBean) }
            .flatMap { fileBean -> upload(fileBean) }
    }

    override fun ensureFolderCreated(fileBean: CloudFileBean): Observable<CloudFileBean> {
        return EnsureCreateFolderPathAction(provider, fileBean).build()
    }

    override fun upload(fileBean: CloudFileBean): Observable<CloudFileBean> {
        // Uploads a one-element list and maps its result back to the same fileBean.
        return WebDavUploadFileAction(provider, listOf(fileBean)).build().map {
            fileBean
        }
    }
}
