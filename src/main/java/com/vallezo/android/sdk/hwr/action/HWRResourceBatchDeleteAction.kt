/*
 * Deletes a list of resources through the resource manager in one call, then emits that same list
 * to subscribers.
 */
package com.vallezo.android.sdk.hwr.action

import com.vallezo.android.sdk.hwr.data.bean.HWRResource
import com.vallezo.android.sdk.hwr.data.bundle.HWRBundle
import io.reactivex.rxjava3.core.Observable

class HWRResourceBatchDeleteAction(bundle: HWRBundle, val resources: List<HWRResource>) :
    HWRBaseAction<List<HWRResource>>(bundle) {

    override fun create(): Observable<List<HWRResource>> {
        return createObservable().map { deleteResources() }
    }

    fun deleteResources(): List<HWRResource> {
        getBundle().getResourceManger().deleteResourceList(resources)
        // The input list is returned as given, whatever deleteResourceList did with each entry, so
        // it is not a list of confirmed deletions.
        return resources
    }
}
