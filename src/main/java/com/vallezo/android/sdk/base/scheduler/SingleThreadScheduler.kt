package com.vallezo.android.sdk.base.scheduler

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Schedulers backed by one worker thread that runs tasks in submission order and exits after
 * the keep-alive time without work.
 */
class SingleThreadScheduler {

    companion object {
        const val KEEP_ALIVE_TIME_IN_SECOND: Long = 5L
        const val LONG_KEEP_ALIVE_TIME_IN_SECOND: Long = 60L

        private val threadIndex = AtomicInteger(0)

        /** Names threads "name-N" (or "RxSingle-N" without a name). */
        fun newThreadFactory(name: String?): ThreadFactory = ThreadFactory { runnable ->
            Thread(runnable, (name ?: "RxSingle") + "-" + threadIndex.incrementAndGet())
        }

        fun newExecutor(name: String? = null, keepAliveTime: Long = KEEP_ALIVE_TIME_IN_SECOND): ThreadPoolExecutor {
            val executor = ThreadPoolExecutor(1, 1, keepAliveTime, TimeUnit.SECONDS,
                LinkedBlockingQueue<Runnable>(), newThreadFactory(name))
            executor.allowCoreThreadTimeOut(true)
            return executor
        }

        fun newScheduler(name: String? = null, keepAliveTime: Long = KEEP_ALIVE_TIME_IN_SECOND): Scheduler =
            Schedulers.from(newExecutor(name, keepAliveTime))
    }
}
