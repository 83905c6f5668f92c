/*
 * Downloads several resources as a single stream. create flattens the resource manager's download
 * observable into the action's chain, so the action emits whatever HWRResource values that
 * observable produces, and it completes or errors along with it.
 */
package com.vallezo.android.sdk.hwr.action

import com.vallezo.android.sdk.hwr.data.bean.HWRResource
import com.vallezo.android.sdk.hwr.data.bundle.HWRBundle
import io.reactivex.rxjava3.core.Observable

class HWRResourceBatchDownloadAction(bundle: HWRBundle, val resources: List<HWRResource>) :
    HWRBaseAction<HWRResource>(bundle) {

    override fun create(): Observable<HWRResource> {
        return createObservable().flatMap { downloadResources() }
    }

    fun downloadResources(): Observable<HWRResource> {
        return getBundle().getResourceManger()
            .downloadResourceList(resources, getBundle().eventBusHolder)
    }
}
