package com.vallezo.android.sdk.base.rx

import android.content.Context
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

/**
 * One unit of work as an Observable. Subclasses write create() and choose there the schedulers
 * each step runs on; build() delivers the results on the main thread, buildFast() where the
 * last step left them. execute() subscribes, logging errors instead of throwing them.
 */
abstract class RxBaseAction<T> : Disposable {

    companion object {
        private var context: Context? = null

        /** Actions taking longer than this many ms are logged; 0 or less logs none. */
        private var reportTimeMs: Long = 0L

        /** Logs every action's duration, whatever reportTimeMs says (DebugAction sets it in debug mode). */
        @JvmStatic
        var enableBenchmark: Boolean = false

        @JvmStatic
        fun init(context: Context) {
            this.context = context.applicationContext ?: context
        }

        /** The application context given to init, for the actions' own use. */
        @JvmStatic
        val appContext: Context
            get() = context ?: throw IllegalStateException("RxBaseAction.init not called")

        @JvmStatic
        fun setReportTimeMs(ms: Long) {
            reportTimeMs = ms
        }

        @JvmStatic
        fun <T> execute(action: RxBaseAction<T>): Disposable = action.execute()
    }

    val mainUIScheduler: Scheduler
        get() = AndroidSchedulers.mainThread()

    abstract fun create(): Observable<T>

    /** The action's stream with results observed on the main thread. */
    open fun build(): Observable<T> = buildFast().observeOn(mainUIScheduler)
        .doOnSubscribe(this::onSubscribe).doOnError(this::onError).doFinally(this::onFinally)

    /** The action's stream as create() makes it, with no extra thread hop. */
    open fun buildFast(): Observable<T> {
        val observable = Observable.defer { create() }
        if (reportTimeMs <= 0 && !enableBenchmark) {
            return observable
        }
        return Observable.defer {
            val benchmark = Benchmark()
            observable.doFinally {
                if (enableBenchmark || benchmark.duration() >= reportTimeMs) {
                    Debug.w(javaClass, "${javaClass.simpleName} took ${benchmark.duration()}ms")
                }
            }
        }
    }

    private var subscription: Disposable? = null

    /** Called when build()'s stream is subscribed; dispose() ends that subscription. */
    open fun onSubscribe(disposable: Disposable) {
        subscription = disposable
    }

    /** Ends the running build() stream, if any. */
    override fun dispose() {
        subscription?.dispose()
    }

    /** True once the build() stream has been ended, by dispose() or by finishing. */
    override fun isDisposed(): Boolean = subscription?.isDisposed == true

    /** Called when the action's stream fails; the error still goes on to the subscriber. */
    open fun onError(e: Throwable) {}

    /** Called once the action's stream ends, by completion, error or disposal. */
    open fun onFinally() {}

    open fun execute(): Disposable = execute(Consumer { })

    open fun execute(onNext: Consumer<in T>): Disposable =
        build().subscribe(onNext, Consumer { Debug.e(javaClass, it) })
}
