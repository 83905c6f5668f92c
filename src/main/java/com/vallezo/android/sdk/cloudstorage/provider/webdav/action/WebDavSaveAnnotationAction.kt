/*
 * Saves an annotation as a WebDAV file through an ordered chain: build the cloud file bean, make
 * sure its folder path exists, write the local file, then upload it. Each flatMap starts only
 * after the previous step emits, so a failure stops all later steps.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav.action

import com.vallezo.android.sdk.cloudstorage.model.CloudAnnotation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.SaveCloudAnnotationAction
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavProvider
import io.reactivex.rxjava3.core.Observable

class WebDavSaveAnnotationAction(private val webDavProvider: WebDavProvider, cloudAnnotation: CloudAnnotation):
    SaveCloudAnnotationAction(cloudAnnotation) {

    override fun getProvider(): WebDavProvider = webDavProvider

    override fun create(): Observable<CloudFileBean> {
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
        // The upload's own emission is replaced by the original fileBean, so callers receive the
        // bean built earlier in the chain.
        return WebDavUploadFileAction(provider, listOf(fileBean)).build().map {
            fileBean
        }
    }
}
