/*
 * Prepares the recognizer in two ordered steps on the action's observable: a resource check, then
 * recognizer initialisation. Because the steps are chained maps, initRecognizer never runs if
 * checkResources throws.
 */
package com.vallezo.android.sdk.hwr.action

import com.vallezo.android.sdk.hwr.data.bean.HWRException
import com.vallezo.android.sdk.hwr.data.bean.HWRInput
import com.vallezo.android.sdk.hwr.data.bean.HWROutput
import com.vallezo.android.sdk.hwr.data.bundle.HWRBundle
import com.vallezo.android.sdk.hwr.request.HWRInitRequest
import com.vallezo.android.sdk.hwr.request.HWRResourceCheckRequest
import io.reactivex.rxjava3.core.Observable

class HWRInitAction(bundle: HWRBundle, var input: HWRInput) :
    HWRBaseAction<HWROutput>(bundle) {

    override fun create(): Observable<HWROutput> {
        return createObservable()
            .map { checkResources() }
            .map { initRecognizer() }
    }
    fun checkResources(): HWROutput {
        val requestResult: Boolean = HWRResourceCheckRequest(getBundle(), input).execute()
        // A false check aborts the chain with a RESOURCE_NOT_FOUND HWRException, which reaches
        // subscribers as an onError.
        if (!requestResult) {
            throw HWRException.of(
                HWRException.ExceptionType.RESOURCE_NOT_FOUND, "Resource Not Found"
            )
        }
        return getOutput()
    }
    fun initRecognizer(): HWROutput {
        // The request's own return value is ignored, and the shared output is passed on unchanged.
        HWRInitRequest(getBundle(), input).execute()
        return getOutput()
    }
}
