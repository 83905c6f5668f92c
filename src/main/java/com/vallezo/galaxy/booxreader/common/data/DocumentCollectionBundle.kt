/*
 * Runs one reading session: it holds the UI and work bundles, an ordered map of editor holders
 * keyed by document id, a request manager and an event bus. Work is wrapped in RxJava Observables
 * that move onto a scheduler taken from WorkBundle (reader, database or work) and usually back to
 * the Android main thread. Submitted requests are registered with the request manager on the main
 * scheduler before they run and removed once they finish. Most returned Observables do nothing
 * until subscribed; destroy, clearEditorBundle, updateMetadata and afterRequestFinally subscribe
 * on their own.
 */
package com.vallezo.galaxy.booxreader.common.data

import com.vallezo.android.sdk.base.eventbus.safelyPostEvent
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.rx.RxBaseBenchmarkRequest
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.scheduler.RequestManager
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.reader.ReaderBundle
import com.vallezo.android.sdk.reader.db.model.Metadata
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import kotlin.reflect.KClass

class DocumentCollectionBundle {

    /**
     * Only read here, by hasReadingBook; this class never changes it.
     */
    var readingBooksCount = 0
    val uiBundle: UIBundle = UIBundle()
    val workBundle: WorkBundle = WorkBundle()
    /**
     * Insertion order makes lastEditorBundle return the holder whose key was added most recently;
     * putting an existing key again keeps its old position.
     */
    val editorBundleMap:LinkedHashMap<String, EditorBundleHolder> = LinkedHashMap()

    val requestManager: RequestManager = RequestManager()
    val mainScheduler: Scheduler = AndroidSchedulers.mainThread()
    /**
     * A var, so register, unregister and post always use whichever bus is currently assigned.
     */
    var eventBus: EventBus = EventBus()

    /**
     * Runs after the properties above are set, so both bundles receive a fully built
     * back-reference; the UI bundle is initialised first.
     */
    init {
        uiBundle.init(this)
        workBundle.init(this)
    }

    /**
     * These getters read WorkBundle on every access instead of caching a scheduler.
     */
    val backupObserveOn: Scheduler get() = workBundle.backupObserveOn

    val readerObserveOn: Scheduler get() = workBundle.readerObserveOn

    @get:JvmName("getDBObserveOn") val dbObserveOn: Scheduler get() = workBundle.dbObserveOn

    val observeOn: Scheduler get() = workBundle.observeOn

    val readerSubscribeOn: Scheduler get() = workBundle.readerSubscribeOn

    fun postEvent(event: Any?) {
        eventBus.post(event)
    }

    fun readerBundle() = workBundle.readerBundle

    fun register(subscriber: Any?) {
        eventBus.register(subscriber)
    }

    fun destroy() {
        // Starts teardown by subscribing, and the result is discarded.
        createDestroyObservable().subscribe()
    }

    // Keeps only the holder of documentId; all other holders are destroyed and returned.
    fun removeEditorBundleIfNot(documentId: String): Observable<List<EditorBundleHolder>> {
        // With holders A, B and C and documentId B, A and C are destroyed and returned as [A, C],
        // and the map ends as {B}. An unknown id destroys every holder and leaves the map empty.
        return createMainObservable {
            val editorBundleHolder = editorBundleMap.remove(documentId)
            for ((_, item) in editorBundleMap) {
                item.destroy()
            }
            // The holders are copied before clear() so the returned list still holds them.
            val editorBundleList: List<EditorBundleHolder> = arrayListOf<EditorBundleHolder>().apply {
                addAll(editorBundleMap.values)
                editorBundleMap.clear()
                editorBundleHolder?.let { editorBundleMap.put(documentId, it) }
            }
            editorBundleList
        }
    }

    private fun destroyUI(): Observable<Unit> {
        return createMainObservable {
            uiBundle.destroy()
        }
    }

     fun createDestroyObservable(): Observable<*> {
        // A second call skips teardown until init() resets the flag.
        if (uiBundle.isDestroyed) {
            Debug.w(DocumentCollectionBundle::class.java, "repeat destroy")
            return Observable.just(this)
        }
        val dcb = this
        // The UI is destroyed on the main thread, then every holder is destroyed with TTS stopped.
        // Provider info is dumped on completion, error or disposal. clearEditorBundle schedules
        // its own main-thread step, so the map may still be filled when doFinally runs.
        return destroyUI()
            .doOnNext {
                clearEditorBundle(true)
            }
            .doFinally{
                dcb.workBundle.dbBundle.providerBundle.dumpReaderProviderInfo()
            }
    }

    fun getEditorBundle(documentId: String): EditorBundleHolder? {
        return editorBundleMap.get(documentId)
    }

    /**
     * Takes the holder of that document out of the map, without destroying it; null when there is
     * none.
     */
    fun removeEditorBundle(documentId: String): EditorBundleHolder? {
        return editorBundleMap.remove(documentId)
    }

    fun dbBundle() = workBundle.dbBundle

    /**
     * Each holder is destroyed before its TTS is stopped. The map is cleared only after the whole
     * loop, on the main thread.
     */
    fun clearEditorBundle(forceStopTts: Boolean = true) {
        createMainObservable {
            editorBundleMap.forEach() { entry: Map.Entry<String, EditorBundleHolder> ->
                entry.value.destroy()
                if (forceStopTts) {
                    entry.value.stopTts()
                }
            }
            editorBundleMap.clear()
        }.subscribe()
    }

    /**
     * Holders whose TTS bundle has no metadata are ignored, because the map key comes from that
     * metadata.
     */
    fun addEditorBundle(editorBundleHolder: EditorBundleHolder) {
        val ttsBundle = editorBundleHolder.editorBundle.ttsBundle
        if (!ttsBundle.hasMetadata()) {
            return
        }
        val documentId = ttsBundle.documentId()
        val oldEditorBundle = editorBundleMap.put(documentId, editorBundleHolder)
        // A replaced holder is destroyed only if it wraps a different editorBundle. When both wrap
        // the same one, the old holder is just dropped, so the shared bundle stays alive.
        if (oldEditorBundle != null) {
            if (oldEditorBundle.editorBundle != editorBundleHolder.editorBundle) {
                oldEditorBundle.destroy()
            }
        }
    }

    fun init() {
        uiBundle.isDestroyed = false
    }

    /**
     * The block runs on the reader scheduler, and its result is emitted on the main thread.
     */
    fun <T> createReaderObservable(block:(readerBundle:ReaderBundle) -> T): Observable<T> {
        return Observable.just(this)
            .observeOn(readerObserveOn)
            .map {
                block(workBundle.readerBundle)
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Unlike the overload below, this one emits on the work scheduler and does not return to main.
     */
    fun createWorkObservable(): Observable<WorkBundle> {
        return Observable.just(workBundle)
            .observeOn(observeOn)
    }

    fun <T> createWorkObservable(block:(workBundle:WorkBundle) -> T): Observable<T> {
        return Observable.just(this)
            .observeOn(observeOn)
            .map {
                block(workBundle)
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Null when the map is empty.
     */
    fun lastEditorBundle(): EditorBundleHolder? {
        return editorBundleMap.entries.lastOrNull()?.value
    }

    fun cancelRequests(requestFilter:(request: RxBaseRequest<*>) -> Boolean) : Observable<DocumentCollectionBundle> {
        return Observable.just(this).observeOn(mainScheduler)
            .doOnNext {
                requestManager.cancelRequests(requestFilter)
            }
    }


    fun <T : RxBaseRequest<*>> beforeSubmitRequest(request: T): Observable<T> {
        return Observable.just(request).observeOn(mainScheduler)
            .doOnNext {
                requestManager.addRequest(request)
            }
    }

    /**
     * Subscribes right away, so removal is queued even when nobody subscribes to the request
     * stream.
     */
    fun <T : RxBaseRequest<*>> afterRequestFinally(request: T): Disposable {
        return Observable.just(request).observeOn(mainScheduler)
            .doOnNext {
                requestManager.removeRequest(request)
            }.subscribeWithDefault()
    }

    fun <T : RxBaseRequest<*>> submitRequest(request: T): Observable<T> {
        return submitRequest(request, observeOn)
    }

    /**
     * Runs on the subscribing thread and never touches the request manager, so these requests
     * cannot be cancelled through it.
     */
    fun <T : RxBaseRequest<*>> executeRequest(request: T): Observable<T> {
        return Observable.just(request)
            .map {
                it.execute()
                it
            }
            .doOnError { Debug.e("exception: " + request.toSimpleNameString())}
    }

    /**
     * The request is registered on the main scheduler, runs on the given scheduler and is removed
     * in doFinally, which also covers errors and disposal. The request itself is re-emitted on the
     * main thread so callers read results from it.
     */
    fun <T : RxBaseRequest<*>> submitRequest(request: T, scheduler: Scheduler): Observable<T> {
        return Observable.just(request)
            .flatMap { beforeSubmitRequest(it) }
            .observeOn(scheduler)
            .map {
                it.execute()
                it
            }
            .doOnError { Debug.e("exception: " + request.toSimpleNameString())}
            .doFinally { afterRequestFinally(request) }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Not tracked, and it emits on the given scheduler without returning to main.
     */
    fun <T : RxBaseRequest<*>> executeRequest(request: T, scheduler: Scheduler): Observable<T> {
        return Observable.just(request)
            .observeOn(scheduler)
            .map {
                it.execute()
                it
            }
            .doOnError { Debug.e("exception: " + request.toSimpleNameString())}
    }

    /**
     * Both cancel methods below hand the class to RequestManager on the main scheduler once
     * subscribed.
     */
    fun <T : RxBaseBenchmarkRequest> cancelPendingRequest(clazz: KClass<T>) : Observable<DocumentCollectionBundle> {
        return Observable.just(this).observeOn(mainScheduler)
            .doOnNext {
                requestManager.cancelPendingRequest(clazz)
            }
    }
    fun <T : RxBaseBenchmarkRequest> cancelRunningRequest(clazz: KClass<T>) : Observable<DocumentCollectionBundle> {
        return Observable.just(this).observeOn(mainScheduler)
            .doOnNext {
                requestManager.cancelRunningRequest(clazz)
            }
    }

    fun <T: RxBaseBenchmarkRequest> cancelRequests(clazz: KClass<T>): Observable<DocumentCollectionBundle> {
        return Observable.just(this).observeOn(mainScheduler)
            .doOnNext {
                requestManager.cancelRequests {
                    // isInstance also matches subclasses of clazz.
                    clazz.isInstance(it)
                }
            }
    }

    /**
     * Runs on the work scheduler as fire-and-forget; callers get no completion signal.
     */
    fun updateMetadata(metadata: Metadata) {
        createWorkObservable {
            it.updateMetadata(metadata)
        }.subscribeWithDefault()
    }

    fun <T : RxBaseRequest<*>> executeDBRequest(request: T): Observable<T> {
        return executeRequest(request, dbObserveOn)
    }

    fun <T : RxBaseRequest<*>> submitDBRequest(request: T): Observable<T> {
        return submitRequest(request, dbObserveOn)
    }

    fun <T : RxBaseRequest<*>> executeReaderRequest(request: T): Observable<T> {
        return executeRequest(request, readerObserveOn)
    }

    fun <T : RxBaseRequest<*>> submitReaderRequest(request: T): Observable<T> {
        return submitRequest(request, readerObserveOn)
    }

    fun <T : RxBaseRequest<*>> executeWorkRequest(request: T): Observable<T> {
        return executeRequest(request, observeOn)
    }


    fun hasReadingBook() : Boolean {
        return readingBooksCount > 0
    }

    fun unregister(subscriber: Any?) {
        eventBus.unregister(subscriber)
    }

    /**
     * Delegates to the SDK's safelyPostEvent extension rather than EventBus.post as postEvent
     * does.
     */
    fun safelyPostEvent(event: Any) {
        eventBus.safelyPostEvent(event)
    }

    /**
     * The block always runs on the main thread, whatever thread subscribes, and its result is
     * emitted there too.
     */
    fun <T> createMainObservable(block:() -> T): Observable<T>  {
        return Observable.just(this)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                block()
            }
    }

}
