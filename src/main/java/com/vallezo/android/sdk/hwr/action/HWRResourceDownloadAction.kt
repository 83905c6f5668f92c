/*
 * Downloads the resource that matches one input. createResource builds a descriptor from the
 * input, the resource manager picks a downloader for that descriptor, and flatMap makes the
 * downloader's observable the action's output.
 */
package com.vallezo.android.sdk.hwr.action

import com.vallezo.android.sdk.hwr.data.bean.HWRInput
import com.vallezo.android.sdk.hwr.data.bean.HWRResource
import com.vallezo.android.sdk.hwr.data.bundle.HWRBundle
import com.vallezo.android.sdk.hwr.data.constant.getEngineType
import io.reactivex.rxjava3.core.Observable

class HWRResourceDownloadAction(bundle: HWRBundle, val hwrInput: HWRInput) :
    HWRBaseAction<HWRResource>(bundle) {

    override fun create(): Observable<HWRResource> {
        return createObservable().flatMap { downloadResource() }
    }

    fun downloadResource(): Observable<HWRResource> {
        // A new descriptor is built on each emission. Its engine type is derived from
        // recognizerType, and its content type and language are copied from the input.
        val resource = createResource()
        return getBundle().getResourceManger()
            .getResourceDownloader(resource)
            .setEventPublisher(getBundle().eventBusHolder)
            .download(resource)
    }

    fun createResource(): HWRResource {
        val resource = HWRResource()
        resource.engineType = getEngineType(hwrInput.recognizerType)
        resource.contentType = hwrInput.contentType
        resource.lang = hwrInput.lang
        return resource
    }


}
