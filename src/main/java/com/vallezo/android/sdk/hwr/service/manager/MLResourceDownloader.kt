/*
 * Downloads ML Kit ink models for a resource and reports the outcome as download events. The work
 * is done synchronously before a one-item Observable is returned.
 */
package com.vallezo.android.sdk.hwr.service.manager

import com.vallezo.android.sdk.hwr.data.bean.HWRException
import com.vallezo.android.sdk.hwr.data.bean.HWRResource
import com.vallezo.android.sdk.hwr.data.event.HWRLangDownloadEvent
import io.reactivex.rxjava3.core.Observable

class MLResourceDownloader : HWRBaseResourceDownloader() {
    override fun download(resource: HWRResource): Observable<HWRResource> {
        // This check runs outside runCatching, so a resource with no matching model throws to the
        // caller here.
        if (isDownloaded(resource)) {
            onDownloadSuccess(resource)
            return Observable.just(resource)
        }
        // The download blocks the calling thread when download is called, not when the Observable
        // is subscribed. Any failure is turned into an error event instead of being thrown.
        kotlin.runCatching {
            val model = MLModelManager.selectModel(resource)
            MLModelManager.downloadModel(model)
            onDownloadSuccess(resource)
        }.getOrElse { e ->
            // errors while reporting the failure are ignored as well
            kotlin.runCatching {
                onDownloadError(resource, HWRException.of(e, "Download Error"))
            }
        }
        // The resource is emitted whether or not the download worked, so only the published event
        // tells success from failure.
        return Observable.just(resource)
    }

    override fun delete(resource: HWRResource) {
        MLModelManager.deleteModel(MLModelManager.selectModel(resource))
    }

    override fun isDownloaded(resource: HWRResource): Boolean {
        return MLModelManager.isModelDownloaded(MLModelManager.selectModel(resource))
    }

    override fun onDownloadError(resource: HWRResource, e: Throwable) {
        publishEvent(HWRLangDownloadEvent().apply {
            this.url = resource.url
            this.status = 4
            this.e = e
            this.resource = resource
        }, resource)
    }

    override fun onDownloadSuccess(resource: HWRResource) {
        publishEvent(HWRLangDownloadEvent().apply {
            this.url = resource.url
            this.status = 3
            this.progress = 100
            this.resource = resource
        }, resource)
    }
}
