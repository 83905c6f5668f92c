/*
 * Runs RxJava requests on chosen schedulers, tracks them in one shared RequestManager and holds
 * one shared EventBus. submitRequest and its core and DB variants register a request on the main
 * thread, run execute() on the given scheduler, log failures, deregister it on completion, error
 * or disposal, and deliver the result on the main thread. The executeRequest variants only run and
 * log, without tracking. Every returned Observable is cold, so nothing runs or is cancelled until
 * it is subscribed.
 */
package com.vallezo.android.sdk.mail.data

import com.vallezo.android.sdk.base.eventbus.ensureRegister
import com.vallezo.android.sdk.base.eventbus.ensureUnRegister
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.rx.RxBaseBenchmarkRequest
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.scheduler.RequestManager
import com.vallezo.android.sdk.base.scheduler.RxScheduler
import com.vallezo.android.sdk.base.scheduler.SchedulerManager
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.mail.db.OpdsDBBundle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.reflect.KClass
import org.greenrobot.eventbus.EventBus

object OpdsBundle {

    /**
     * Supplies the scheduler returned by getDBObserveOn.
     */
    val dbBundle = OpdsDBBundle.instance

    private val schedulerManager = SchedulerManager()
    /**
     * Every add, remove and cancel below first moves to mainScheduler, so this manager is only
     * touched on the main thread.
     */
    val requestManager: RequestManager = RequestManager()

    val mainScheduler: Scheduler = AndroidSchedulers.mainThread()
    val scheduler: RxScheduler = schedulerManager.coreScheduler()

    /**
     * This is its own instance, not EventBus.getDefault(), so subscribers must register here to
     * receive poseEvent() events.
     */
    val eventBus = EventBus()

    fun <T : RxBaseRequest<*>> submitRequest(request: T, scheduler: Scheduler): Observable<T> {
        return Observable.just(request)
                .flatMap {
                    // Registration runs first, on the main thread, before the hop to the work
                    // scheduler.
                    beforeSubmitRequest(it)
                }
                .observeOn(scheduler)
                .map {
                    // The return value of execute() is dropped and the request itself is emitted,
                    // so callers read results from the request object.
                    it.execute()
                    it
                }
                .doOnError {
                    Debug.e("exception: " + request.toSimpleNameString())
                }
                .doFinally {
                    // This runs on completion, error or disposal, and the removal goes out as its
                    // own subscription.
                    afterRequestFinally(request)
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun poseEvent(event: Any) {
        eventBus.post(event)
    }

    fun register(subscriber: Any) {
        eventBus.ensureRegister(subscriber)
    }

    fun unRegister(subscriber: Any) {
        eventBus.ensureUnRegister(subscriber)
    }

    fun <T> beforeSubmitRequest(request: T): Observable<T> where T : RxBaseRequest<*> {
        return Observable.just(request)
                .observeOn(mainScheduler)
                .doOnNext {
                    requestManager.addRequest(request)
                }
    }

    fun <T> afterRequestFinally(request: T): Disposable where T : RxBaseRequest<*> {
        return Observable.just(request)
                .observeOn(mainScheduler)
                .doOnNext {
                    requestManager.removeRequest(request)
                }
                .subscribeWithDefault()
    }

    /**
     * The cancel happens only when the result is subscribed, and this object is emitted
     * afterwards.
     */
    fun <T : RxBaseBenchmarkRequest> cancelPendingRequest(clazz: KClass<T>): Observable<OpdsBundle> {
        return Observable.just(this)
                .observeOn(mainScheduler)
                .doOnNext {
                    requestManager.cancelPendingRequest(clazz)
                }
    }

    fun <T : RxBaseBenchmarkRequest> cancelRunningRequest(clazz: KClass<T>): Observable<OpdsBundle> {
        return Observable.just(this)
                .observeOn(mainScheduler)
                .doOnNext {
                    requestManager.cancelRunningRequest(clazz)
                }
    }

    /**
     * This matches with isInstance, so subclasses of clazz are cancelled too.
     */
    fun <T : RxBaseBenchmarkRequest> cancelRequests(clazz: KClass<T>): Observable<OpdsBundle> {
        return Observable.just(this)
                .observeOn(mainScheduler)
                .doOnNext {
                    requestManager.cancelRequests {
                        clazz.isInstance(it)
                    }
                }
    }

    fun cancelRequests(requestFilter: (RxBaseRequest<*>) -> Boolean): Observable<OpdsBundle> {
        return Observable.just(this)
                .observeOn(mainScheduler)
                .doOnNext {
                    requestManager.cancelRequests(requestFilter)
                }
    }

    fun <T : RxBaseRequest<*>> submitCoreRequest(request: T): Observable<T> {
        return submitRequest(request, coreObserveOn)
    }

    /**
     * Unlike submitRequest, this does no tracking and no scheduler switch, so execute() runs on
     * whichever thread subscribes.
     */
    fun <T : RxBaseRequest<*>> executeRequest(request: T): Observable<T> {
        return Observable.just(request)
                .map {
                    it.execute()
                    it
                }
                .doOnError {
                    Debug.e("exception: " + request.toSimpleNameString())
                }
    }

    fun <T : RxBaseRequest<*>> executeCoreRequest(request: T): Observable<T> {
        return executeRequest(request, coreObserveOn)
    }

    fun <T : RxBaseRequest<*>> executeRequest(request: T, scheduler: Scheduler): Observable<T> {
        return Observable.just(request)
                .observeOn(scheduler)
                .map {
                    it.execute()
                    it
                }
                .doOnError {
                    Debug.e("exception: " + request.toSimpleNameString())
                }
    }

    /**
     * This is read on each access, so it follows whatever scheduler.observeOn returns at that
     * moment.
     */
    val coreObserveOn: Scheduler
        get() = scheduler.observeOn

    fun getDBObserveOn(): Scheduler {
        return dbBundle.observeOn
    }

    fun <T : RxBaseRequest<*>> executeDBRequest(request: T): Observable<T> {
        return executeRequest(request, getDBObserveOn())
    }

    fun <T : RxBaseRequest<*>> submitDBRequest(request: T): Observable<T> {
        return submitRequest(request, getDBObserveOn())
    }
}
