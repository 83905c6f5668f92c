/*
 * Builds an action whose observable, once the base observable emits, puts the recognizer held by
 * the bundle's manager into the state the input needs. It does this by chaining destroy, init,
 * close and open actions one after another, so each step starts only after the previous one has
 * emitted. The checks run in a fixed order. The reopen and open checks are therefore reached only
 * when a recognizer is active and already of the input's type.
 */
package com.vallezo.android.sdk.hwr.action

import com.vallezo.android.sdk.hwr.data.bean.HWRInput
import com.vallezo.android.sdk.hwr.data.bean.HWROutput
import com.vallezo.android.sdk.hwr.data.bundle.HWRBundle
import com.vallezo.android.sdk.hwr.service.manager.HWRRecognizerManager
import io.reactivex.rxjava3.core.Observable

class HWRSwitchAction(bundle: HWRBundle, val input: HWRInput) : HWRBaseAction<HWROutput>(bundle) {

    override fun create(): Observable<HWROutput> {
        // flatMap defers preparation until the base observable emits, and replaces its item with
        // the result of the chained actions.
        return createObservable().flatMap { prepareRecognizer() }
    }

    // Brings the recognizer into the state required by the input: init, switch type, reopen or open
    fun prepareRecognizer(): Observable<HWROutput> {
        val recognizerManager: HWRRecognizerManager = bundle.recognizerManager
        if (!recognizerManager.isRecognizerActivated()) {
            return HWRInitAction(bundle, input).build().flatMap { HWROpenAction(bundle, input).build() }
        }
        if (recognizerManager.selectedRecognizerType != input.recognizerType) {
            // Destroy has to finish before init, so the old recognizer is torn down before one of
            // the new type is created.
            return HWRDestroyAction(bundle).build().flatMap { HWRInitAction(bundle, input).build() }
                .flatMap { HWROpenAction(bundle, input).build() }
        }
        if (recognizerManager.getActiveRecognizer().needReopen(input)) {
            return HWRCloseAction(bundle).build().flatMap { HWROpenAction(bundle, input).build() }
        }
        if (recognizerManager.getActiveRecognizer().needOpen()) {
            return HWROpenAction(bundle, input).build()
        }
        // Nothing needs changing, so the action's existing output is emitted without running any
        // sub-action.
        return Observable.just(output)
    }
}
