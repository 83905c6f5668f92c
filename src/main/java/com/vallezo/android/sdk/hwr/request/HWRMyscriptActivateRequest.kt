/*
 * Sends a device activation record to the cloud. execute builds a body from the Android ID, the
 * inherited fingerprint and the device model. It posts the body to the resource service at the
 * cluster's international data URL and returns true on a successful response.
 */
package com.vallezo.android.sdk.hwr.request

import android.os.Build
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.account.bean.Device
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.hwr.data.bean.HWRException
import com.vallezo.android.sdk.hwr.data.bean.HWRMyscriptActivateBody
import com.vallezo.android.sdk.hwr.service.http.OnyxHWRResourceService

class HWRMyscriptActivateRequest : BaseCloudRequest() {

    override fun execute(): Boolean {
        val androidId = Device.getAndroidId(ResManager.appContext)
        val body = HWRMyscriptActivateBody().apply {
            this.androidId = androidId
            this.fingerprint = this@HWRMyscriptActivateRequest.fingerprint
            this.model = Build.MODEL
        }

        val url = clusterInfo!!.internationalCloudDataUrl
        val service = ServiceFactory.getSpecifyService(OnyxHWRResourceService::class.java, url)

        val response = executeCall(service.commitMyscriptActivateRecord(body))
        if (response != null && response.isSuccessful) {
            return true
        }
        // A null or unsuccessful response throws an HWRException instead of returning false, so
        // execute either returns true or throws.
        throw HWRException.of("Commit Myscript Activate Record Fail")
    }
}
