/*
 * Runs database requests through RxJava and hands out feed and link-account providers for a user.
 * submitRequest is the tracked path: it registers the request with RequestManager on the main
 * thread, runs execute() on the given scheduler, unregisters it in doFinally and delivers on the
 * main thread. The execute variants skip that tracking. Cancels are also posted to the main
 * thread, so the shown code touches RequestManager only there. Nothing runs until the returned
 * Observable is subscribed.
 */
package com.vallezo.android.sdk.mail.db

import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.rx.RxBaseBenchmarkRequest
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.scheduler.RequestManager
import com.vallezo.android.sdk.base.scheduler.RxScheduler
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfo
import com.vallezo.android.sdk.mail.db.provider.FeedProvider
import com.vallezo.android.sdk.mail.db.provider.LinkAccountProvider

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable

import kotlin.reflect.KClass

class OpdsDBBundle {

    companion object {
        const val OPDS_DB = "opds_db"
        val instance = OpdsDBBundle()
    }

    val providerBundle = OpdsDBProviderBundle()

    val requestManager = RequestManager()
    /**
     * Its observeOn scheduler is the one executeDBRequest and submitDBRequest run on.
     */
    val scheduler = RxScheduler.newSingleThreadManager(OPDS_DB)

    val mainScheduler: Scheduler = AndroidSchedulers.mainThread()

    /**
     * Only observeOn moves execute() onto the given scheduler, and results stay on it. An
     * exception from execute() is logged and then passed downstream as onError.
     */
    fun <T : RxBaseRequest<*>> executeRequest(request: T, scheduler: Scheduler): Observable<T> {
        return Observable.just(request)
                .observeOn(scheduler)
                .map {
                    it.execute()
                    it
                }
                .doOnError { Debug.e("exception: " + request.toSimpleNameString()) }
    }

    /**
     * Registration happens on the main thread before submitRequest switches threads, because
     * flatMap emits only after doOnNext has run.
     */
    fun <T : RxBaseRequest<*>> beforeSubmitRequest(request: T): Observable<T> {
        return Observable.just(request)
                .observeOn(mainScheduler)
                .doOnNext { requestManager.addRequest(request) }
    }

    /**
     * This subscribes itself, unlike the other helpers, because doFinally discards the returned
     * Observable.
     */
    fun <T : RxBaseRequest<*>> afterRequestFinally(request: T): Disposable {
        return Observable.just(request)
                .observeOn(mainScheduler)
                .doOnNext { requestManager.removeRequest(request) }
                .subscribeWithDefault()
    }

    /**
     * Returns this bundle for chaining. The cancel takes effect only when the result is
     * subscribed.
     */
    fun <T : RxBaseBenchmarkRequest> cancelPendingRequest(clazz: KClass<T>): Observable<OpdsDBBundle> {
        return Observable.just(this)
                .observeOn(mainScheduler)
                .doOnNext { requestManager.cancelPendingRequest(clazz) }
    }

    fun <T : RxBaseBenchmarkRequest> cancelRunningRequest(clazz: KClass<T>): Observable<OpdsDBBundle> {
        return Observable.just(this)
                .observeOn(mainScheduler)
                .doOnNext { requestManager.cancelRunningRequest(clazz) }
    }

    fun <T : RxBaseRequest<*>> executeDBRequest(request: T): Observable<T> {
        return executeRequest(request, getObserveOn())
    }

    /**
     * Runs execute() on the subscribing thread, with no scheduler switch and no tracking.
     */
    fun <T : RxBaseRequest<*>> executeRequest(request: T): Observable<T> {
        return Observable.just(request)
                .map {
                    it.execute()
                    it
                }
                .doOnError { Debug.e("exception: " + request.toSimpleNameString()) }
    }

    fun <T : RxBaseRequest<*>> submitDBRequest(request: T): Observable<T> {
        return submitRequest(request, scheduler.observeOn)
    }

    /**
     * doFinally removes the request after completion, error or dispose, so a failing execute() is
     * still unregistered. The last observeOn returns results to the main thread.
     */
    fun <T : RxBaseRequest<*>> submitRequest(request: T, scheduler: Scheduler): Observable<T> {
        return Observable.just(request)
                .flatMap { beforeSubmitRequest(it) }
                .observeOn(scheduler)
                .map {
                    it.execute()
                    it
                }
                .doOnError { Debug.e("exception: " + request.toSimpleNameString()) }
                .doFinally { afterRequestFinally(request) }
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getSubscribeProviderInfo(uid: String): ProviderInfo {
        return OpdsDBProviderBundle.getSubscribeProviderInfo(uid)
    }

    fun getFeedProvider(uid: String): FeedProvider {
        return providerBundle.getFeedProvider(getSubscribeProviderInfo(uid))
    }

    fun getLinkAccountProvider(uid: String): LinkAccountProvider {
        return providerBundle.getLinkAccountProvider(getSubscribeProviderInfo(uid))
    }

    /**
     * Resolves providers for AccountDataBundle's sync user id at every call.
     */
    fun getFeedProvider(): FeedProvider {
        return getFeedProvider(getSyncUserId())
    }

    fun getLinkAccountProvider(): LinkAccountProvider {
        return getLinkAccountProvider(getSyncUserId())
    }

    // The providers and scheduler in the property form callers also use
    val feedProvider: FeedProvider
        /**
         * JvmName keeps this getter from clashing on the JVM with getFeedProvider(); the same
         * applies to the two getters below.
         */
        @JvmName("feedProviderValue") get() = getFeedProvider()

    val linkAccountProvider: LinkAccountProvider
        @JvmName("linkAccountProviderValue") get() = getLinkAccountProvider()

    val observeOn: Scheduler
        @JvmName("observeOnValue") get() = getObserveOn()

    fun getObserveOn(): Scheduler {
        return scheduler.observeOn
    }

    fun getSubscribeOn(): Scheduler {
        return scheduler.subscribeOn
    }

    fun getSyncUserId(): String = AccountDataBundle.getSyncUserId()

}
