/*
 * Deletes one resource through HWRResourceDeleteRequest and emits that same resource once the
 * request returns.
 */
package com.vallezo.android.sdk.hwr.action

import com.vallezo.android.sdk.hwr.data.bean.HWRResource
import com.vallezo.android.sdk.hwr.data.bundle.HWRBundle
import com.vallezo.android.sdk.hwr.request.HWRResourceDeleteRequest
import io.reactivex.rxjava3.core.Observable

class HWRResourceDeleteAction(bundle: HWRBundle, var resource: HWRResource) : HWRBaseAction<HWRResource>(bundle) {


    override fun create(): Observable<HWRResource> {
        // This action starts from Observable.just(this) rather than createObservable, so it does
        // not go through the base class's observable creation.
        return Observable.just(this).map { deleteResource() }
    }

    fun deleteResource(): HWRResource {
        HWRResourceDeleteRequest(getBundle(), resource).execute()
        return resource
    }
}
