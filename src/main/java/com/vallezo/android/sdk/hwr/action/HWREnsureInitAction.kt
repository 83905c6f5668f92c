/*
 * Makes sure the recognizer for the input's type is initialized before later actions use it.
 */
package com.vallezo.android.sdk.hwr.action

import com.vallezo.android.sdk.hwr.data.bean.HWRInput
import com.vallezo.android.sdk.hwr.data.bean.HWROutput
import com.vallezo.android.sdk.hwr.data.bundle.HWRBundle
import io.reactivex.rxjava3.core.Observable

class HWREnsureInitAction(bundle: HWRBundle, var input: HWRInput) : HWRBaseAction<HWROutput>(bundle) {

    override fun create(): Observable<HWROutput> =
            createObservable().flatMap { ensureInitialized() }

    fun ensureInitialized(): Observable<HWROutput> =
            if (bundle.recognizerManager.getRecognizer(input.recognizerType).needInitialize()) {
                HWRInitAction(bundle, input).build().map { output }
            } else {
                Observable.just(output)
            }
}
