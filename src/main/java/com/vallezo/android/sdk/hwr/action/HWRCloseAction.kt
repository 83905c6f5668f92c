/*
 * Closes the active recognizer on the recognize scheduler, then emits the action's own output
 * object.
 */
package com.vallezo.android.sdk.hwr.action

import com.vallezo.android.sdk.hwr.data.bean.HWROutput
import com.vallezo.android.sdk.hwr.data.bundle.HWRBundle
import io.reactivex.rxjava3.core.Observable

class HWRCloseAction(bundle: HWRBundle) : HWRBaseAction<HWROutput>(bundle) {

    override fun create(): Observable<HWROutput> =
            createObservable().map { closeRecognizer() }

    fun closeRecognizer(): HWROutput = output.apply {
        bundle.recognizerManager.activeRecognizer.close()
    }

}
