/*
 * Loads the list of available resources through HWRResourceLoadRequest when the action's
 * observable emits, and emits the list that the request returns.
 */
package com.vallezo.android.sdk.hwr.action

import com.vallezo.android.sdk.hwr.data.bean.HWRInput
import com.vallezo.android.sdk.hwr.data.bean.HWRResource
import com.vallezo.android.sdk.hwr.data.bundle.HWRBundle
import com.vallezo.android.sdk.hwr.request.HWRResourceLoadRequest
import io.reactivex.rxjava3.core.Observable

class HWRResourceLoadAction(bundle: HWRBundle, val input: HWRInput) : HWRBaseAction<List<HWRResource>>(bundle) {

    override fun create(): Observable<List<HWRResource>> {
        return createObservable().map { loadResources() }
    }
    fun loadResources():List<HWRResource>{
        val request = HWRResourceLoadRequest(getBundle())
        // The request is built with only the bundle, so the input's reserved resources must be
        // copied onto it before execute.
        request.reservedResources = input.reservedResources
        return request.execute()
    }
}
