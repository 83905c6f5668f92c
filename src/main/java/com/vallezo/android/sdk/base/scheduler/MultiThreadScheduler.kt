/*
 * Builds RxJava schedulers backed by a five-thread pool with an unbounded queue, and keeps one
 * shared instance that is created lazily.
 */
package com.vallezo.android.sdk.base.scheduler

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class MultiThreadScheduler {

    companion object {
        private const val CORE_POOL_SIZE: Int = 5
        private const val MAX_POOL_SIZE: Int = 5
        private const val KEEP_ALIVE_SECONDS: Long = 5L
        /**
         * Created on the first call to scheduler(), with the default name and keep-alive time.
         */
        private val schedulerLazy: Lazy<Scheduler> = lazy { newScheduler() }

        private fun getSharedScheduler(): Scheduler {
            return schedulerLazy.value
        }

        fun newScheduler(name: String? = null,
                             keepAliveTime: Long = KEEP_ALIVE_SECONDS,
                             unit: TimeUnit = TimeUnit.SECONDS): Scheduler {
            // Core and max sizes are equal and the queue is unbounded, so the pool never grows
            // past five threads and extra tasks wait in the queue.
            val executor = ThreadPoolExecutor(CORE_POOL_SIZE,
                    MAX_POOL_SIZE,
                    keepAliveTime,
                    unit,
                    LinkedBlockingQueue<Runnable>(),
                    SingleThreadScheduler.newThreadFactory(name))
            // Lets even core threads exit after keepAliveTime idle, so an unused pool holds no
            // threads.
            executor.allowCoreThreadTimeOut(true)
            return Schedulers.from(executor)
        }

        fun scheduler():Scheduler {
            return getSharedScheduler()
        }
    }

}
