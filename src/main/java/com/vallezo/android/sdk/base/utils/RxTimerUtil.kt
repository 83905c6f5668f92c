package com.vallezo.android.sdk.base.utils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Delayed and periodic callbacks on the main thread. Every timer returns an int key for
 * cancel(key); a TimerObserver can also be cancelled through cancel(observer).
 */
object RxTimerUtil {

    /** Delay of shortTimer, in ms. */
    const val SHORT_DELAY_MS = 100L

    /** Receives the ticks of one timer; holds its subscription so it can be cancelled. */
    abstract class TimerObserver : Observer<Long> {
        @Volatile
        var disposable: Disposable? = null
            private set

        override fun onSubscribe(d: Disposable) {
            disposable = d
        }

        override fun onError(e: Throwable) {
            Debug.w(javaClass, e)
        }

        override fun onComplete() {
        }

        fun cancel() {
            disposable?.dispose()
        }

        fun isDisposed(): Boolean = disposable?.isDisposed ?: true
    }

    private val keyGenerator = AtomicInteger(0)
    private val keyedTimers = ConcurrentHashMap<Int, Disposable>()

    private fun <T : Any> Observable<T>.onMain(): Observable<T> = observeOn(AndroidSchedulers.mainThread())

    /** Subscribes the observer, replacing its previous timer, and keys its subscription. */
    private fun subscribeKeyed(observable: Observable<Long>, observer: TimerObserver): Int {
        cancel(observer)
        keyedTimers.values.removeIf { it.isDisposed }
        observable.subscribe(observer)
        val key = keyGenerator.incrementAndGet()
        observer.disposable?.let { keyedTimers[key] = it }
        return key
    }

    /** One tick after delayMs. */
    @JvmStatic
    fun timer(delayMs: Long, observer: TimerObserver): Int = timer(delayMs, TimeUnit.MILLISECONDS, observer)

    @JvmStatic
    fun timer(delay: Long, unit: TimeUnit, observer: TimerObserver): Int =
        subscribeKeyed(Observable.timer(delay, unit).onMain(), observer)

    /** Ticks 0, 1, 2 ... every periodMs after initialDelayMs, until cancelled. */
    @JvmStatic
    fun timer(initialDelayMs: Long, periodMs: Long, observer: TimerObserver): Int =
        timer(initialDelayMs, periodMs, TimeUnit.MILLISECONDS, observer)

    @JvmStatic
    fun timer(initialDelay: Long, period: Long, unit: TimeUnit, observer: TimerObserver): Int =
        subscribeKeyed(Observable.interval(initialDelay, period, unit).onMain(), observer)

    /** Runs the action once after the delay; the key cancels it. */
    @JvmStatic
    fun timer(delay: Long, unit: TimeUnit, action: () -> Unit): Int {
        val key = keyGenerator.incrementAndGet()
        keyedTimers[key] = Observable.timer(delay, unit).onMain()
            .doFinally { keyedTimers.remove(key) }
            .subscribe({ action() }, { Debug.w(javaClass, it) })
        return key
    }

    /** count ticks, start, start + 1 ..., every period after initialDelay. */
    @JvmStatic
    fun timerRange(start: Long, count: Long, initialDelay: Long, period: Long, unit: TimeUnit, observer: TimerObserver): Int =
        subscribeKeyed(Observable.intervalRange(start, count, initialDelay, period, unit).onMain(), observer)

    /** One tick after the delay, delivered on the timer's own thread. */
    @JvmStatic
    fun timerOnCurScheduler(delay: Long, unit: TimeUnit, observer: TimerObserver): Int =
        subscribeKeyed(Observable.timer(delay, unit), observer)

    @JvmStatic
    fun shortTimer(observer: TimerObserver): Int = timer(SHORT_DELAY_MS, observer)

    /** Runs the action on the main thread shortly after the current work. */
    @JvmStatic
    fun shortTimer(action: () -> Unit): Int = timer(SHORT_DELAY_MS, TimeUnit.MILLISECONDS, action)

    @JvmStatic
    fun cancel(observer: TimerObserver?) {
        observer?.cancel()
    }

    @JvmStatic
    fun cancel(key: Int) {
        keyedTimers.remove(key)?.dispose()
    }
}
