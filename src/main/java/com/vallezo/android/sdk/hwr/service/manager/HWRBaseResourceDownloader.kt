/*
 * Base downloader that keeps an EventBusHolder and posts download events through it, stamping each
 * event with its resource first. setEventPublisher must run before publishEvent, or reading the
 * lateinit property throws.
 */
package com.vallezo.android.sdk.hwr.service.manager

import com.vallezo.android.sdk.base.eventbus.EventBusHolder
import com.vallezo.android.sdk.hwr.data.bean.HWRResource
import com.vallezo.android.sdk.hwr.data.event.HWRLangDownloadEvent

abstract class HWRBaseResourceDownloader : IHWRResourceDownloader {

    lateinit var eventBusHolder : EventBusHolder

    override fun setEventPublisher(eventBusHolder: EventBusHolder) : HWRBaseResourceDownloader {
        this.eventBusHolder = eventBusHolder
        return this
    }

    override fun publishEvent(event: HWRLangDownloadEvent, resource:HWRResource) {
        event.resource = resource
        eventBusHolder.post(event)
    }

}
