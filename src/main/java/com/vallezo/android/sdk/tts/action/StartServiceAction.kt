/*
 * Calls start on the connection from the trampolineMainThread scheduler, then emits this action.
 */
package com.vallezo.android.sdk.tts.action

import com.vallezo.android.sdk.tts.service.TtsServiceConnection
import io.reactivex.rxjava3.core.Observable

class StartServiceAction(private val connection: TtsServiceConnection) : RxBaseTtsAction<StartServiceAction>() {

    override fun create(): Observable<StartServiceAction> {
        return createTrampolineMainObservable().doOnNext {
            connection.start()
        }.map {
            // Narrows the emitted base type back to StartServiceAction.
            this
        }
    }
}
