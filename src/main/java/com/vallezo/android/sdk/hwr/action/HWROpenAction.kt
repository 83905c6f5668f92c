/*
 * Opens the active recognizer with the given input when the action's observable emits, then passes
 * the shared output downstream unchanged.
 */
package com.vallezo.android.sdk.hwr.action

import com.vallezo.android.sdk.hwr.data.bean.HWRInput
import com.vallezo.android.sdk.hwr.data.bean.HWROutput
import com.vallezo.android.sdk.hwr.data.bundle.HWRBundle
import io.reactivex.rxjava3.core.Observable

class HWROpenAction(bundle: HWRBundle, var input: HWRInput) :
    HWRBaseAction<HWROutput>(bundle) {
    override fun create(): Observable<HWROutput> {
        return createObservable().map { openRecognizer() }
    }

    fun openRecognizer():HWROutput{
        // The recognizer is looked up at emission time, so the one that is active at that moment
        // is the one opened.
        getBundle().getRecognizerManager().getActiveRecognizer().open(input)
        return getOutput()
    }
}
