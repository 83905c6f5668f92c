/*
 * Stops an optional Ktor server engine whenever the TransferBundle observable emits and maps each
 * emission to true.
 */
package com.vallezo.android.sdk.transfer.common.action

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.transfer.common.bundle.TransferBundle
import io.ktor.server.engine.ApplicationEngine
import io.ktor.server.engine.stop
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

class StopServerAction constructor(val serverEngine: ApplicationEngine?) : RxBaseAction<Boolean>() {

    override fun create(): Observable<Boolean> {
        return TransferBundle.createObservable().map {
            // The engine gets a one-second grace period and a one-second timeout. A null engine is
            // skipped, but true is still emitted.
            serverEngine?.stop(1,1, TimeUnit.SECONDS)
            true
        }
    }
}
