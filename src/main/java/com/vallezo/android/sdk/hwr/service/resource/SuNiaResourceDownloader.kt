/*
 * Treats every resource as already present. download emits the same resource once and completes,
 * isDownloaded reports true, and delete changes nothing.
 */
package com.vallezo.android.sdk.hwr.service.resource

import com.vallezo.android.sdk.hwr.data.bean.HWRResource
import com.vallezo.android.sdk.hwr.service.manager.HWRBaseResourceDownloader

import io.reactivex.rxjava3.core.Observable

class SuNiaResourceDownloader : HWRBaseResourceDownloader() {
    override fun download(resource: HWRResource): Observable<HWRResource> {
        return Observable.just(resource)
    }

    override fun isDownloaded(resource: HWRResource): Boolean {
        return true
    }

    override fun delete(resource: HWRResource) {
    }
}
