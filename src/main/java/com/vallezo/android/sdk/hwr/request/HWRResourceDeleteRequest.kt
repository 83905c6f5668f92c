/*
 * Deletes one resource through whichever downloader the bundle's resource manager selects for it;
 * execute returns nothing.
 */
package com.vallezo.android.sdk.hwr.request

import com.vallezo.android.sdk.hwr.data.bean.HWRResource
import com.vallezo.android.sdk.hwr.data.bundle.HWRBundle

class HWRResourceDeleteRequest(
        bundle: HWRBundle,
        var resource: HWRResource
) : HWRBaseRequest<Unit>(bundle) {
    override fun execute() {
        bundle.resourceManger.getResourceDownloader(resource).delete(resource)
    }
}
