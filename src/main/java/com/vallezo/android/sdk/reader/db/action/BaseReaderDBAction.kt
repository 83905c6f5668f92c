/*
 * Subclasses of this base build a request and hand it to the shared ReaderDBBundle. The bundle
 * runs the request and emits it back, so create() can map results out of it.
 */
package com.vallezo.android.sdk.reader.db.action

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.reader.ReaderDBBundle
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

abstract class BaseReaderDBAction<T>(val dbBundle: ReaderDBBundle) : RxBaseAction<T>() {

    fun getObserveOn(): Scheduler = dbBundle.observeOn

    /**
     * This T shadows the class's T and means the request type, so the returned Observable is typed
     * to the concrete request.
     */
    fun <T : RxBaseRequest<*>> submitDBRequest(request: T): Observable<T> {
        return dbBundle.submitRequest(request)
    }

    fun <T : RxBaseRequest<*>> submitRequest(request: T, scheduler: Scheduler): Observable<T> {
        return dbBundle.submitRequest(request, scheduler)
    }
}
