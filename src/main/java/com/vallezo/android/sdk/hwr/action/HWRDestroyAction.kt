/*
 * Asks the recognizer manager to destroy all recognizers on the recognize scheduler, then emits
 * the action's output.
 */
package com.vallezo.android.sdk.hwr.action

import com.vallezo.android.sdk.hwr.data.bean.HWROutput
import com.vallezo.android.sdk.hwr.data.bundle.HWRBundle
import io.reactivex.rxjava3.core.Observable

class HWRDestroyAction(bundle: HWRBundle) : HWRBaseAction<HWROutput>(bundle) {

    override fun create(): Observable<HWROutput> =
            createObservable().map { destroyRecognizers() }

    fun destroyRecognizers(): HWROutput = output.apply {
        bundle.recognizerManager.destroyAll()
    }

}
