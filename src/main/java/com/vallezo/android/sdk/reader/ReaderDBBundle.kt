/*
 * Shared access point for the reader database. One process-wide instance holds a provider bundle,
 * a request manager and a scheduler named reader_db. Each provider property looks up the current
 * sync user id on every access and fetches that user's provider through ReaderDBProviderBundle, so
 * the result follows account changes. submitRequest builds an Observable that registers the
 * request on the main thread, runs execute on the chosen scheduler, logs errors, unregisters the
 * request on the main thread when the stream ends, and delivers the request on the main thread.
 * None of this runs until a caller subscribes.
 */
package com.vallezo.android.sdk.reader

import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.rx.RxBaseBenchmarkRequest
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.scheduler.RequestManager
import com.vallezo.android.sdk.base.scheduler.RxScheduler
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfo
import com.vallezo.android.sdk.reader.db.ReaderDBProviderBundle
import com.vallezo.android.sdk.reader.db.provider.DocThemeStyleDataProvider
import com.vallezo.android.sdk.reader.db.provider.LibraryProvider
import com.vallezo.android.sdk.reader.db.provider.MetadataCollectionProvider
import com.vallezo.android.sdk.reader.db.provider.MetadataProvider
import com.vallezo.android.sdk.reader.db.provider.OnyxStatisticsProvider
import com.vallezo.android.sdk.reader.db.provider.QuoteCardStylesProvider
import com.vallezo.android.sdk.reader.db.provider.ThumbnailProvider

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

import kotlin.reflect.KClass

class ReaderDBBundle {
    companion object {
        const val READER_DB = "reader_db"

        /**
         * Created eagerly with the companion; instance and getInstance both return this same
         * object.
         */
        private val defaultInstance = ReaderDBBundle()
        val instance: ReaderDBBundle
            get() = defaultInstance

        // Function form of instance, as the proto providers and statistics actions call it.
        @JvmName("instanceFunction") fun getInstance(): ReaderDBBundle = defaultInstance
    }

    val providerBundle = ReaderDBProviderBundle()
    val requestManager = RequestManager()
    /**
     * Its observeOn is the scheduler that the one-argument submitRequest executes on.
     */
    val scheduler = RxScheduler.newSingleThreadManager(READER_DB)
    val mainScheduler: Scheduler = AndroidSchedulers.mainThread()

    fun getReaderProviderInfo(uid: String): ProviderInfo {
        return ReaderDBProviderBundle.getReaderProviderInfo(uid)
    }

    /**
     * Read from AccountDataBundle on each access and never cached here, so every provider getter
     * below follows the current account.
     */
    val syncUserId: String
        get() = AccountDataBundle.getSyncUserId()

    val docThemeStyleProvider: DocThemeStyleDataProvider
        get() = getDocThemeStyleProvider(syncUserId)

    fun getDocThemeStyleProvider(uid: String): DocThemeStyleDataProvider {
        return providerBundle.getDocThemeStyleProvider(getReaderProviderInfo(uid))
    }

    val libraryProvider: LibraryProvider
        get() = getLibraryProvider(syncUserId)

    fun getLibraryProvider(uid: String): LibraryProvider {
        return providerBundle.getLibraryProvider(getReaderProviderInfo(uid))
    }

    val metadataCollectionProvider: MetadataCollectionProvider
        get() = getMetadataCollectionProvider(syncUserId)

    fun getMetadataCollectionProvider(uid: String): MetadataCollectionProvider {
        return providerBundle.getMetadataCollectionProvider(getReaderProviderInfo(uid))
    }

    val metadataProvider: MetadataProvider
        get() = getMetadataProvider(syncUserId)

    fun getMetadataProvider(uid: String): MetadataProvider {
        return providerBundle.getMetadataProvider(getReaderProviderInfo(uid))
    }

    val onyxStatisticsProvider: OnyxStatisticsProvider
        get() = getOnyxStatisticsProvider(syncUserId)

    fun getOnyxStatisticsProvider(uid: String): OnyxStatisticsProvider {
        return providerBundle.getStatisticsProvider(getReaderProviderInfo(uid))
    }

    val quoteCardFontProvider: QuoteCardStylesProvider
        get() = getQuoteCardFontProvider(syncUserId)

    fun getQuoteCardFontProvider(uid: String): QuoteCardStylesProvider {
        return providerBundle.getQuoteCardStyleProvider(getReaderProviderInfo(uid))
    }

    val thumbnailProvider: ThumbnailProvider
        get() = getThumbnailProvider(syncUserId)

    fun getThumbnailProvider(uid: String): ThumbnailProvider {
        return providerBundle.getThumbnailProvider(getReaderProviderInfo(uid))
    }

    val subscribeOn: Scheduler
        get() = scheduler.subscribeOn

    val observeOn: Scheduler
        get() = scheduler.observeOn

    fun <T : RxBaseRequest<*>> submitRequest(request: T): Observable<T> {
        // Uses the bundle's own reader_db scheduler in place of a scheduler given by the caller.
        return submitRequest(request, scheduler.observeOn)
    }

    /**
     * Runs the request synchronously on whatever thread the map stage runs on, then passes the
     * same instance downstream.
     */
    private class ExecuteRequestFunction<T : RxBaseRequest<*>> : Function<T, T> {
        override fun apply(it: T): T {
            it.execute()
            return it
        }
    }

    /**
     * Logs only the request's simple class name. doOnError does not consume the error, so it still
     * reaches the subscriber.
     */
    private class RequestErrorConsumer<T : Any>(
        private val request: T
    ) : Consumer<Throwable> {

        private fun logError(it: Throwable) {
            Debug.e("exception: " + request.toSimpleNameString())
        }

        override fun accept(it: Throwable) {
            logError(it)
        }
    }

    fun <T : RxBaseRequest<*>> submitRequest(request: T, scheduler: Scheduler): Observable<T> {
        // The order matters. flatMap through beforeSubmitRequest registers the request on the main
        // thread before observeOn moves execution to scheduler. doFinally then queues the removal
        // on the main thread, whether the stream completes, fails or is disposed. The final
        // observeOn hands the executed request to the subscriber on the main thread.
        return Observable.just(request)
            .flatMap { beforeSubmitRequest(it) }
            .observeOn(scheduler)
            .map(ExecuteRequestFunction<T>())
            .doOnError(RequestErrorConsumer(request))
            .doFinally { afterRequestFinally(request) }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The removal from requestManager happens on the main scheduler; the chain is passed to
     * subscribeWithDefault, and its Disposable is returned.
     */
    fun <T : RxBaseRequest<*>> afterRequestFinally(request: T): Disposable {
        return Observable.just(request)
                .observeOn(mainScheduler)
                .doOnNext { requestManager.removeRequest(request) }
                .subscribeWithDefault()
    }

    /**
     * Returns a stream rather than adding at once, so the add happens on the main thread only when
     * submitRequest's chain is subscribed.
     */
    fun <T : RxBaseRequest<*>> beforeSubmitRequest(request: T): Observable<T> {
        return Observable.just(request)
                .observeOn(mainScheduler)
                .doOnNext { requestManager.addRequest(request) }
    }

    /**
     * The cancel runs on the main thread only once the returned Observable is subscribed; the
     * stream then emits this bundle.
     */
    fun <T : RxBaseBenchmarkRequest> cancelPendingRequest(clazz: KClass<T>): Observable<ReaderDBBundle> {
        return Observable.just(this)
            .observeOn(mainScheduler)
            .doOnNext { requestManager.cancelPendingRequest(clazz) }
    }

    /**
     * Same deferred main-thread pattern as cancelPendingRequest, applied to running requests of
     * the given class.
     */
    fun <T : RxBaseBenchmarkRequest> cancelRunningRequest(clazz: KClass<T>): Observable<ReaderDBBundle> {
        return Observable.just(this)
            .observeOn(mainScheduler)
            .doOnNext { requestManager.cancelRunningRequest(clazz) }
    }
}
