/*
 * Starts a recognizer: execute copies the bundle's cluster info into the input before handing it
 * to the bundle's recognizer manager, then returns this request.
 */
package com.vallezo.android.sdk.hwr.request

import com.vallezo.android.sdk.hwr.data.bean.HWRInput
import com.vallezo.android.sdk.hwr.data.bundle.HWRBundle

class HWRInitRequest(bundle: HWRBundle, var input: HWRInput) : HWRBaseRequest<HWRInitRequest>(bundle) {

    override fun execute(): HWRInitRequest {
        input.clusterInfo = bundle.clusterInfo
        bundle.recognizerManager.initRecognizer(input.recognizerType, input)
        return this
    }
}
