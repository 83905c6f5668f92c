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

    @Throws(Exception::class)
    abstract fun safelyExecuteImpl()

    @Throws(Exception::class)
    override fun execute(): RxBaseBenchmarkRequest {
        if (isAbort()) {
            return this
        }
        running.set(true)
        benchmark.restart()
        try {
            safelyExecuteImpl()
        } finally {
            running.set(false)
            val duration = benchmark.duration()
            if (Debug.debug && duration >= slowRequestThresholdMs) {
                Debug.d(javaClass, "${javaClass.simpleName} took ${duration}ms")
            }
        }
        return this
    }
}
