package com.vallezo.android.sdk.base.rx

import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A request that tracks whether it is running and how long it took. Subclasses write
 * safelyExecuteImpl(); an aborted request is skipped.
 */
abstract class RxBaseBenchmarkRequest : RxBaseRequest<RxBaseBenchmarkRequest>() {

    companion object {
        /** Requests taking longer than this many ms are logged while Debug.debug is on. */
        @JvmStatic
        var slowRequestThresholdMs: Long = 500L
    }

    /** True while safelyExecuteImpl runs. */
    val running = AtomicBoolean(false)

    val benchmark = Benchmark()

    /** While false, a failure of safelyExecuteImpl is kept in [exception] instead of thrown. */
    private var throwException = true

    /** The failure of the last execute, kept whether or not it was thrown. */
    var exception: Throwable? = null
        private set

    fun disableThrowException(): RxBaseBenchmarkRequest {
        throwException = false
        return this
    }

    fun hasException(): Boolean = exception != null

    /** Releases what the request opened; runs after every execute, failed or not. */
    open fun closeResources() {
    }

    /** The text logged for this request. */
    open fun getMsg(msg: String): String = "${javaClass.simpleName}:$msg"

    @Throws(Exception::class)
    abstract fun safelyExecuteImpl()

    @Throws(Exception::class)
    override fun execute(): RxBaseBenchmarkRequest {
        if (isAbort()) {
            return this
        }
        running.set(true)
        benchmark.restart()
        exception = null
        try {
            safelyExecuteImpl()
        } catch (e: Exception) {
            exception = e
            if (throwException) {
                throw e
            }
            Debug.w(javaClass, getMsg("failed: $e"))
        } finally {
            running.set(false)
            closeResources()
            val duration = benchmark.duration()
            if (Debug.debug && duration >= slowRequestThresholdMs) {
                Debug.d(javaClass, getMsg("took ${duration}ms"))
            }
        }
        return this
    }
}
