/*
 * Owns the UI, display, work, AI, media and TTS bundles of one editor and orders their setup and
 * teardown. Request bookkeeping (add, remove, cancel) is wrapped in Observables that switch to
 * requestManagerScheduler before touching the request manager, so those changes happen on that
 * scheduler. Most helpers return cold Observables that do nothing until subscribed;
 * afterRequestFinally and destroy subscribe themselves. Teardown runs destroyUi, ensureCloseDoc,
 * clearTextRenderCache and destroyWorkBundle strictly in that order.
 */
package com.vallezo.android.sdk.universal.editor

import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.rx.RxBaseBenchmarkRequest
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.bundle.DBProviderBundle
import com.vallezo.android.sdk.universal.editor.action.extension.clearTextRenderCache
import com.vallezo.android.sdk.universal.editor.action.extension.createCoreObservable
import com.vallezo.android.sdk.universal.editor.action.extension.createMainObservable
import com.vallezo.android.sdk.universal.editor.action.extension.ensureCloseDoc
import com.vallezo.android.sdk.universal.editor.extension.isDestroyed
import com.vallezo.android.sdk.universal.editor.extension.requestManager
import com.vallezo.android.sdk.universal.editor.extension.requestManagerScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.reflect.KClass

class EditorBundle private constructor() {

    var uiBundle: UIBundle = UIBundle()
    var displayBundle: DisplayBundle = DisplayBundle(this)
    var workBundle: WorkBundle = WorkBundle()
    var aiBundle: AIBundle = AIBundle()
    var mediaBundle: MediaBundle = MediaBundle()

    var ttsBundle: ReaderTtsBundle = ReaderTtsBundle()

    /**
     * Only the UI, work and TTS bundles get init(this) here. The display bundle receives this
     * through its constructor, and the AI and media bundles get no init call.
     */
    init {
        uiBundle.init(this)
        workBundle.init(this)
        ttsBundle.init(this)
    }

    /**
     * Cancels every tracked request whose runtime type is clazz or a subclass (isInstance). The
     * bundle is emitted once after the cancel.
     */
    fun <T : RxBaseBenchmarkRequest> cancelRequests(clazz: KClass<T>): Observable<EditorBundle> {
        return Observable.just(this)
                .observeOn(requestManagerScheduler())
                .doOnNext {
                    requestManager().cancelRequests {
                        clazz.isInstance(it)
                    }
                }
    }

    fun cancelRequests(requestFilter: (request: RxBaseRequest<*>) -> Boolean): Observable<EditorBundle> {
        return Observable.just(this)
                .observeOn(requestManagerScheduler())
                .doOnNext {
                    requestManager().cancelRequests(requestFilter)
                }
    }

    /**
     * Unlike the other helpers, this subscribes immediately and returns the Disposable. Removal is
     * therefore queued as soon as it is called.
     */
    fun <T : RxBaseRequest<*>> afterRequestFinally(request: T): Disposable {
        return Observable.just(request)
                .observeOn(requestManagerScheduler())
                .doOnNext {
                    requestManager().removeRequest(request)
                }.subscribeWithDefault()
    }

    /**
     * 替换TtsBundle
     */
    fun attachTtsBundle(ttsBundle: ReaderTtsBundle) {
        // Comparison uses equals, so passing the current bundle is a no-op. The event handler
        // manager detaches before the field changes and reattaches only after the new bundle is
        // initialised.
        if (this.ttsBundle != ttsBundle) {
            this.ttsBundle.destroy()
            uiBundle.eventHandlerManager.detachTtsBundle()
            this.ttsBundle = ttsBundle
            this.ttsBundle.init(this)
            uiBundle.eventHandlerManager.attachTtsBundle()
        }
    }

    /**
     * Re-emits the same request after registering it, so submission can be chained to run only
     * once the manager knows about it.
     */
    fun <T : RxBaseRequest<*>> beforeSubmitRequest(request: T): Observable<T> {
        return Observable.just(request)
                .observeOn(requestManagerScheduler())
                .doOnNext {
                    requestManager().addRequest(request)
                }
    }

    fun destroyUi(): Observable<Unit> {
        return createMainObservable {
            uiBundle.destroy()
            mediaBundle.destroy()
            displayBundle.destroy()
            ttsBundle.destroy()
        }
    }

    /**
     * Delegates by class to the manager's pending-request cancel; cancelRunningRequest below does
     * the same for running requests.
     */
    fun <T : RxBaseBenchmarkRequest> cancelPendingRequest(clazz: KClass<T>): Observable<EditorBundle> {
        return Observable.just(this)
                .observeOn(requestManagerScheduler())
                .doOnNext {
                    requestManager().cancelPendingRequest(clazz)
                }
    }

    fun <T : RxBaseBenchmarkRequest> cancelRunningRequest(clazz: KClass<T>): Observable<EditorBundle> {
        return Observable.just(this)
                .observeOn(requestManagerScheduler())
                .doOnNext {
                    requestManager().cancelRunningRequest(clazz)
                }
    }

    fun createDestroyObservable(): Observable<*> {
        // A repeated call emits this bundle instead of running teardown again.
        if (isDestroyed()) {
            Debug.w(EditorBundle::class.java, "repeat destroy")
            return Observable.just(this)
        }
        // Each flatMap step starts only after the previous one emits. If a step errors, the later
        // steps are skipped, but doFinally still dumps the provider info.
        return destroyUi()
                .flatMap { ensureCloseDoc() }
                .flatMap { clearTextRenderCache() }
                .flatMap { destroyWorkBundle() }
                .doFinally {
                    // debug
                    with(DBProviderBundle) { workBundle.dbProviderBundle.dumpAllProviderInfo() }
                }
    }

    fun destroyWorkBundle(): Observable<Unit> {
        return createCoreObservable {
            workBundle.destroy()
        }
    }

    fun destroy() {
        createDestroyObservable().subscribe()
    }

    fun onDocumentClosed() {
        uiBundle.onDocumentClosed()
        displayBundle.onDocumentClosed()
        // UI and display state are reset directly; cache clearing only starts because it is
        // subscribed here.
        this.clearTextRenderCache().subscribe()
    }

    companion object {
        /**
         * The constructor is private, so this is the only way to build an instance, and the init
         * block runs here.
         */
        fun createInstance(): EditorBundle {
            val editorBundle = EditorBundle()
            return editorBundle
        }
    }
}
