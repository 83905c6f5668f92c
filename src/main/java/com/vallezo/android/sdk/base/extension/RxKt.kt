package com.vallezo.android.sdk.base.extension

import android.os.Handler
import android.os.Looper
import com.vallezo.android.sdk.base.utils.Debug
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Touch points arriving within this many milliseconds are handed on as one batch.
 */
const val TOUCH_BUFFER_INTERVAL_MS = 16L

/**
 * The error handler every subscribeWithDefault falls back to: the error is logged, unless it is
 * one OnyxException marks as ignorable.
 */
private val DEFAULT_ERROR_CONSUMER = Consumer<Throwable> { Debug.eIgnorable(it) }

private val EMPTY_ACTION = Action { }

fun <T> Observable<T>.subscribeWithDefault(): Disposable =
    subscribe(Consumer { }, DEFAULT_ERROR_CONSUMER)

fun <T> Observable<T>.subscribeWithDefault(onNext: Consumer<in T>): Disposable =
    subscribe(onNext, DEFAULT_ERROR_CONSUMER)

fun <T> Observable<T>.subscribeWithDefault(onNext: Consumer<in T>, onError: Consumer<in Throwable>): Disposable =
    subscribe(onNext, onError)

fun <T> Observable<T>.subscribeWithDefault(
    onNext: Consumer<in T>,
    onError: Consumer<in Throwable>,
    onComplete: Action,
): Disposable = subscribe(onNext, onError, onComplete)

/**
 * Subscribes observable; onSuccess runs when it completes.
 */
@JvmName("subscribeWithDefaultOf")
fun <T> subscribeWithDefault(
    observable: Observable<T>,
    onNext: Consumer<in T> = Consumer { },
    onError: Consumer<in Throwable> = DEFAULT_ERROR_CONSUMER,
    onSuccess: Action = EMPTY_ACTION,
): Disposable = observable.subscribe(onNext, onError, onSuccess)

/**
 * Items that pass predicate are replaced by what trueFunction makes of them; the others are
 * passed on as they are.
 */
fun <R, T : R> Observable<T>.flatMapIf(
    predicate: (T) -> Boolean,
    trueFunction: (T) -> ObservableSource<out R>,
): Observable<R> = flatMap { item ->
    if (predicate(item)) {
        trueFunction(item)
    } else {
        Observable.just<R>(item)
    }
}

/**
 * Items that pass predicate are replaced by the items of trueObservable, subscribed once for each
 * of them; the others are passed on as they are.
 */
fun <R, T : R> Observable<T>.flatMapIf(
    predicate: (T) -> Boolean,
    trueObservable: ObservableSource<out R>,
): Observable<R> = flatMapIf(predicate) { trueObservable }

/**
 * Each item is replaced by what mapperNext makes of it when it passes predicate; the others by
 * what mapperElse makes of them, or, without mapperElse, passed on as they are.
 */
fun <R, T : R> Observable<T>.flatMapIf(
    predicate: (T) -> Boolean,
    mapperNext: (T) -> ObservableSource<out R>,
    mapperElse: ((T) -> ObservableSource<out R>)? = null,
): Observable<R> = flatMap { item ->
    when {
        predicate(item) -> mapperNext(item)
        mapperElse != null -> mapperElse(item)
        else -> Observable.just<R>(item)
    }
}

/**
 * flatMapIf on observable: items that pass predicate are replaced by the items of trueObservable.
 */
@JvmName("flatMapIfOf")
fun <R, T : R> flatMapIf(
    observable: Observable<T>,
    predicate: (T) -> Boolean,
    trueObservable: ObservableSource<out R>,
): Observable<R> = observable.flatMapIf(predicate, trueObservable)

/**
 * A true item is replaced by the items of trueObservable. Here the true branch may emit anything,
 * so a false item is passed on as it is and the steps after this one still run.
 */
@JvmName("flatMapIfTrueAny")
fun Observable<Boolean>.flatMapIfTrue(trueObservable: Observable<Any>): Observable<Any> =
    flatMap { value ->
        if (value) {
            trueObservable
        } else {
            Observable.just<Any>(value)
        }
    }

/**
 * A true item is replaced by the items of trueObservable. Its items have a type of their own that
 * a false item is not, so a false item ends there.
 */
fun <R : Any> Observable<Boolean>.flatMapIfTrue(trueObservable: ObservableSource<R>): Observable<R> =
    flatMap { value ->
        if (value) {
            trueObservable
        } else {
            Observable.empty()
        }
    }

fun <R, T : R> Observable<T>.mapIf(predicate: (T) -> Boolean, trueFunction: (T) -> R): Observable<R> =
    map { item -> if (predicate(item)) trueFunction(item) else item }

/**
 * Runs action for the items that pass predicate; every item is passed on.
 */
fun <R, T> Observable<T>.doOnNextIf(predicate: (T) -> Boolean, action: (T) -> R): Observable<T> =
    doOnNext { item ->
        if (predicate(item)) {
            action(item)
        }
    }

fun <R> Observable<Boolean>.doOnNextIfTrue(action: (Boolean) -> R): Observable<Boolean> =
    doOnNextIf({ it }, action)

fun <R> Observable<Boolean>.doOnNextIfFalse(action: (Boolean) -> R): Observable<Boolean> =
    doOnNextIf({ !it }, action)

/**
 * Logs an error and replaces it with item, so the chain completes normally.
 */
@Suppress("UNCHECKED_CAST")
fun <R, T : R> Observable<T>.onErrorReturnItemWithLog(item: R): Observable<R> =
    (this as Observable<R>).onErrorReturn { error ->
        Debug.e(error)
        item
    }

/**
 * Only the last item; nothing when the source is empty.
 */
fun <T> Observable<T>.takeLastOne(): Observable<T> = takeLast(1)

/**
 * An error is logged and replaced by one Unit item, so the steps after this one still run.
 */
fun Observable<*>.continueOnFail(): Observable<Any> =
    map<Any> { it }.onErrorReturn { error ->
        Debug.w(error)
        Unit
    }

/**
 * Maps each item like concatMap, but an item that a newer one has overtaken while an earlier
 * mapping was still running is skipped: only the latest waiting item is mapped next.
 */
fun <T, R> Observable<T>.concatMapIfLast(mapper: (T) -> ObservableSource<out R>): Observable<R> =
    Observable.defer {
        val latest = AtomicReference<T>()
        this.doOnNext { latest.set(it) }
            .concatMap { item ->
                if (latest.get() === item) {
                    Observable.wrap(mapper(item))
                } else {
                    Observable.empty()
                }
            }
    }

/**
 * Calls exactly one of the callbacks, for whichever terminal event comes first: completion, error
 * or disposal.
 */
fun <T> Observable<T>.countTerminalOperator(
    onComplete: Action,
    onError: Consumer<in Throwable>,
    onDispose: Action,
): Observable<T> = Observable.defer {
    val terminated = AtomicBoolean(false)
    this.doOnComplete {
        if (terminated.compareAndSet(false, true)) {
            onComplete.run()
        }
    }.doOnError {
        if (terminated.compareAndSet(false, true)) {
            onError.accept(it)
        }
    }.doOnDispose {
        if (terminated.compareAndSet(false, true)) {
            onDispose.run()
        }
    }
}

/**
 * Collects the touch stream into batches of what arrived within TOUCH_BUFFER_INTERVAL_MS, timed on
 * scheduler; a batch may be empty.
 */
fun <T> Observable<T>.touchBuffer(
    mainUIScheduler: Scheduler = AndroidSchedulers.mainThread(),
    scheduler: Scheduler = mainUIScheduler,
    timespanMs: Long = TOUCH_BUFFER_INTERVAL_MS,
): Observable<List<T>> = buffer(timespanMs, TimeUnit.MILLISECONDS, scheduler)

/**
 * Emits value and completes.
 */
fun <T : Any> Observer<T>.done(value: T) {
    onNext(value)
    onComplete()
}

@JvmName("doneOf")
fun <T : Any> done(observer: Observer<T>, value: T) = observer.done(value)

/**
 * A missing disposable counts as disposed.
 */
fun Disposable?.isDisposed(): Boolean = this == null || this.isDisposed

@JvmName("isDisposedOf")
fun isDisposed(disposable: Disposable?): Boolean = disposable.isDisposed()

fun Disposable?.safelyDispose() {
    if (!isDisposed()) {
        this?.dispose()
    }
}

/**
 * The predicate's answer; an exception it throws counts as false. A missing predicate accepts
 * everything.
 */
fun <T : Any> Predicate<T>?.testSafety(value: T): Boolean {
    this ?: return true
    return try {
        test(value)
    } catch (e: Throwable) {
        Debug.w(e)
        false
    }
}

/**
 * The function's result, or null when it throws.
 */
fun <T : Any, R : Any> Function<T, R>.applySafety(value: T): R? {
    return try {
        apply(value)
    } catch (e: Throwable) {
        Debug.w(e)
        null
    }
}

@JvmName("applySafetyOf")
fun <T : Any, R : Any> applySafety(function: Function<T, R>, value: T): R? = function.applySafety(value)

/**
 * Runs block on the main thread: at once when called there, otherwise posted to it.
 */
fun runInUI(block: () -> Unit) {
    if (isMainThread()) {
        block()
    } else {
        Handler(Looper.getMainLooper()).post(block)
    }
}

fun runOnUI(block: () -> Unit) = runInUI(block)

/**
 * Runs block on the IO scheduler.
 */
fun runInIO(block: () -> Unit): Disposable = Schedulers.io().scheduleDirect(block)

/**
 * Runs block on the IO scheduler through an observable, logging what it throws.
 */
fun <T : Any> runWithRx(block: () -> T): Disposable =
    Observable.fromCallable(block)
        .subscribeOn(Schedulers.io())
        .subscribeWithDefault()
