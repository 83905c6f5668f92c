/*
 * Wraps an RxBaseRequest in an Observable that calls its execute() on a given Scheduler and then
 * emits the same request object, so callers read results from the request itself. There are two
 * pipelines. executeRequest only changes thread and logs errors. submitRequest also passes the
 * request through beforeSubmitRequest, calls afterRequestFinally, and delivers the result on the
 * Android main thread. Each RxBaseAppAction overload forwards to its editorBundle, and each named
 * variant only chooses a scheduler. Work starts on subscription, and every new subscriber runs
 * execute() again.
 */
package com.vallezo.android.sdk.universal.editor.action.extension

import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.ioSequenceScheduler
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.readerDBScheduler
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

/**
 * observeOn is placed before map, so execute() runs on the given scheduler. doOnError only logs:
 * the error still reaches the subscriber. Results are delivered on the scheduler's thread.
 */
fun <T : RxBaseRequest<*>> executeRequest(request: T, scheduler: Scheduler): Observable<T> {
    return Observable.just(request)
            .observeOn(scheduler)
            .map { it.execute(); it }
            .doOnError { Debug.e("exception: " + request.toSimpleNameString()) }
}

/**
 * With no observeOn, execute() runs on whichever thread subscribes.
 */
fun <T : RxBaseRequest<*>> executeRequest(request: T): Observable<T> {
    return Observable.just(request)
            .map { it.execute(); it }
            .doOnError { Debug.e("exception: " + request.toSimpleNameString()) }
}

/**
 * The action overloads add no behavior of their own, so any change made in the EditorBundle
 * versions also applies to actions.
 */
fun <T : RxBaseRequest<*>> RxBaseAppAction<*>.executeRequestToCore(request: T): Observable<T> {
    return editorBundle.executeRequestToCore(request)
}

fun <T : RxBaseRequest<*>> EditorBundle.executeRequestToCore(request: T): Observable<T> {
    return executeRequest(request, coreScheduler())
}

fun <T : RxBaseRequest<*>> RxBaseAppAction<*>.executeRequestToReader(request: T): Observable<T> {
    return editorBundle.executeRequestToReader(request)
}

fun <T : RxBaseRequest<*>> EditorBundle.executeRequestToReader(request: T): Observable<T> {
    return executeRequest(request, readerScheduler())
}

fun <T : RxBaseRequest<*>> RxBaseAppAction<*>.executeRequestToReaderDB(request: T): Observable<T> {
    return editorBundle.executeRequestToReaderDB(request)
}

fun <T : RxBaseRequest<*>> EditorBundle.executeRequestToReaderDB(request: T): Observable<T> {
    return executeRequest(request, readerDBScheduler())
}

fun <T : RxBaseRequest<*>> RxBaseAppAction<*>.submitRequest(request: T, scheduler: Scheduler): Observable<T> {
    return editorBundle.submitRequest(request, scheduler)
}

/**
 * beforeSubmitRequest is called from flatMap, so execute() runs once for every item it emits: zero
 * items means no execution and two items mean two executions. doFinally sits before the final
 * observeOn, so after completion or an error afterRequestFinally runs off the main thread. It also
 * runs if the subscription is disposed. Only downstream callbacks are moved to the main thread.
 */
fun <T : RxBaseRequest<*>> EditorBundle.submitRequest(request: T, scheduler: Scheduler): Observable<T> {
    return Observable.just(request)
            .flatMap { beforeSubmitRequest(it) }
            .observeOn(scheduler)
            .map { it.execute(); it }
            .doOnError { Debug.e("exception: " + request.toSimpleNameString()) }
            .doFinally { afterRequestFinally(request) }
            .observeOn(AndroidSchedulers.mainThread())
}

fun <T : RxBaseRequest<*>> RxBaseAppAction<*>.submitRequestToCore(request: T): Observable<T> {
    return editorBundle.submitRequestToCore(request)
}

/**
 * This is the same pipeline as submitRequest. The variants differ only in the scheduler they pass,
 * so the core, IO-sequence, note, reader and readerDB versions all behave alike apart from thread.
 */
fun <T : RxBaseRequest<*>> EditorBundle.submitRequestToCore(request: T): Observable<T> {
    return submitRequest(request, coreScheduler())
}


fun <T : RxBaseRequest<*>> RxBaseAppAction<*>.submitRequestToIOSequence(request: T): Observable<T> {
    return editorBundle.submitRequestToIOSequence(request)
}

fun <T : RxBaseRequest<*>> EditorBundle.submitRequestToIOSequence(request: T): Observable<T> {
    return submitRequest(request, ioSequenceScheduler())
}

fun <T : RxBaseRequest<*>> RxBaseAppAction<*>.submitRequestToNote(request: T): Observable<T> {
    return editorBundle.submitRequestToNote(request)
}

fun <T : RxBaseRequest<*>> EditorBundle.submitRequestToNote(request: T): Observable<T> {
    return submitRequest(request, noteScheduler())
}

fun <T : RxBaseRequest<*>> RxBaseAppAction<*>.submitRequestToReader(request: T): Observable<T> {
    return editorBundle.submitRequestToReader(request)
}

fun <T : RxBaseRequest<*>> EditorBundle.submitRequestToReader(request: T): Observable<T> {
    return submitRequest(request, readerScheduler())
}

fun <T : RxBaseRequest<*>> RxBaseAppAction<*>.submitRequestToReaderDB(request: T): Observable<T> {
    return editorBundle.submitRequestToReaderDB(request)
}

/**
 * Like the other variants, this subscribes with main-thread delivery. An executeRequestToReaderDB
 * result instead stays on the readerDB scheduler's thread.
 */
fun <T : RxBaseRequest<*>> EditorBundle.submitRequestToReaderDB(request: T): Observable<T> {
    return submitRequest(request, readerDBScheduler())
}
