/*
 * Builds the stream of incremental recognition results for whichever recognizer is active. create
 * reaches getResultObservable through flatMap, so the listener and handler are looked up each time
 * the base observable emits, not when the action is built. Text results come from the recognizer's
 * output listener and gestures from its gesture handler, and either of these may be null.
 */
package com.vallezo.android.sdk.hwr.action

import com.vallezo.android.sdk.hwr.data.bean.HWROutput
import com.vallezo.android.sdk.hwr.data.bundle.HWRBundle
import com.vallezo.android.sdk.hwr.service.handler.IHWRGestureHandler
import com.vallezo.android.sdk.hwr.service.listener.IHWRRecognizerListener
import io.reactivex.rxjava3.core.Observable

class HWRIncrementalResultGetAction(bundle: HWRBundle) : HWRBaseAction<HWROutput>(bundle) {
    override fun create(): Observable<HWROutput> {
        return createObservable().flatMap { getResultObservable() }
    }

    fun getResultObservable(): Observable<HWROutput> {
        val outputListener: IHWRRecognizerListener? =
            getBundle().getRecognizerManager().getActiveRecognizer().outputListener
        val gestureHandler: IHWRGestureHandler? =
            getBundle().getRecognizerManager().getActiveRecognizer().gestureHandler
        val singleResultObservable: Observable<HWROutput>? =
            if (outputListener != null) outputListener.getSingleResultObservable() else null
        val singleGestureObservable: Observable<HWROutput>? =
            if (gestureHandler != null) gestureHandler.getSingleGestureObservable() else null
        // When both sources exist, merge interleaves their emissions as they arrive. The merged
        // stream completes only after both sources complete.
        if (singleResultObservable != null && singleGestureObservable != null) {
            return Observable.merge(singleResultObservable, singleGestureObservable)
        }
        // With only one source available, that source is returned as is.
        if (singleResultObservable != null) {
            return singleResultObservable
        }
        // When neither source exists, a single HWROutput.empty is emitted, so subscribers still
        // receive one value and a completion.
        return if (singleGestureObservable != null) {
            singleGestureObservable
        } else Observable.just<HWROutput>(HWROutput.empty)
    }
}
