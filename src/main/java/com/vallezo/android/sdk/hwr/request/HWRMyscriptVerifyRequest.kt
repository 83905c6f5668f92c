/*
 * Asks the cloud whether this device model may use the engine and stores a positive answer
 * locally. A stored verified flag skips the network call entirely. Otherwise the model and
 * fingerprint go to the resource service at the cluster's international data URL. Unless the flag
 * is already set, setModel must be called before execute, because reading an unset lateinit
 * throws.
 */
package com.vallezo.android.sdk.hwr.request

import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.hwr.data.bean.HWRException
import com.vallezo.android.sdk.hwr.data.bean.HWRMyscriptActivateBody
import com.vallezo.android.sdk.hwr.service.http.OnyxHWRResourceService
import com.vallezo.android.sdk.hwr.utils.HWRMmkvUtils

class HWRMyscriptVerifyRequest : BaseCloudRequest() {

    lateinit var model: String

    override fun execute(): Boolean {
        if (HWRMmkvUtils.isMyscriptVerified()) {
            return true
        }
        val body = HWRMyscriptActivateBody().apply {
            this.model = this@HWRMyscriptVerifyRequest.model
            this.fingerprint = this@HWRMyscriptVerifyRequest.fingerprint
        }

        val url = clusterInfo!!.internationalCloudDataUrl
        val service = ServiceFactory.getSpecifyService(OnyxHWRResourceService::class.java, url)

        val response = executeCall(service.verifyMyscriptPermission(body))
        // Only a successful response whose body is true sets the stored flag; every other outcome
        // falls through to the exception.
        if (response != null && response.isSuccessful && response.body() as Boolean) {
            HWRMmkvUtils.setMyscriptVerified()
            return true
        }
        throw HWRException.of("Myscript Not Allowed")
    }

    fun setModel(model: String): HWRMyscriptVerifyRequest {
        this.model = model
        return this
    }
}
