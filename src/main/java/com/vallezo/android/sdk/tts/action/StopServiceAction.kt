/*
 * Calls stop on the connection from the trampolineMainThread scheduler, then emits this action.
 */
package com.vallezo.android.sdk.tts.action

import com.vallezo.android.sdk.tts.service.TtsServiceConnection
import io.reactivex.rxjava3.core.Observable

class StopServiceAction(private val connection: TtsServiceConnection) : RxBaseTtsAction<StopServiceAction>() {

    override fun create(): Observable<StopServiceAction> {
        return createTrampolineMainObservable().doOnNext {
            connection.stop()
        }.map {
            // Narrows the emitted base type back to StopServiceAction.
            this
        }
    }
}
