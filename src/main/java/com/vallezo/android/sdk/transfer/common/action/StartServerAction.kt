/*
 * Starts an optional Ktor server engine whenever the TransferBundle observable emits and maps each
 * emission to true. Calling start(false) returns without blocking the caller.
 */
package com.vallezo.android.sdk.transfer.common.action

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.transfer.common.bundle.TransferBundle
import io.ktor.server.engine.ApplicationEngine
import io.reactivex.rxjava3.core.Observable

class StartServerAction constructor(val serverEngine: ApplicationEngine?) : RxBaseAction<Boolean>() {

    override fun create(): Observable<Boolean> {
        return TransferBundle.createObservable().map {
            serverEngine?.start(false)
            true
        }
    }
}
