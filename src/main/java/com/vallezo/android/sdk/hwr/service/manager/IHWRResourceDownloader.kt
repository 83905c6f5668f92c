/*
 * Contract for per-engine resource downloaders: download returns an Observable of the resource,
 * while isDownloaded and delete manage the local copy. The event, progress and unzip hooks do
 * nothing by default, and setEventPublisher returns this unchanged by default. Implementations
 * therefore override only what they use.
 */
package com.vallezo.android.sdk.hwr.service.manager

import com.vallezo.android.sdk.base.eventbus.EventBusHolder
import com.vallezo.android.sdk.hwr.data.bean.HWRResource
import com.vallezo.android.sdk.hwr.data.event.HWRLangDownloadEvent
import io.reactivex.rxjava3.core.Observable

interface IHWRResourceDownloader {

    /**
     * setup Publisher to publish events
     */
    fun setEventPublisher(eventBusHolder: EventBusHolder) : IHWRResourceDownloader {return this}

    /**
     * Publish Event based on state and resource
     */
    fun publishEvent(event: HWRLangDownloadEvent, resource:HWRResource) {}

    fun onDownloadProgress(resource: HWRResource, progress: Double) {}

    fun onDownloadSuccess(resource: HWRResource) {}

    fun onDownloadError(resource: HWRResource, e: Throwable) {}

    fun download(resource: HWRResource): Observable<HWRResource>

    fun isDownloaded(resource: HWRResource) : Boolean

    fun unzipResource(resource: HWRResource) {}

    fun delete(resource: HWRResource)
}
