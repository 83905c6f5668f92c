package com.vallezo.android.sdk.base.scheduler

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * A named worker pool and the Rx scheduler over it. Work both subscribed and observed on it runs
 * on its threads; a single-thread manager runs tasks one by one in order.
 */
class RxScheduler private constructor(
    val name: String?,
    private val executor: ExecutorService
) {

    @JvmField
    val observeOn: Scheduler = Schedulers.from(executor)

    @JvmField
    val subscribeOn: Scheduler = observeOn

    fun getObserveOn(): Scheduler = observeOn

    fun getSubscribeOn(): Scheduler = subscribeOn

    /** Stops the threads; tasks already queued still run, new ones are rejected. */
    fun shutdown() {
        executor.shutdown()
    }

    fun isShutdown(): Boolean = executor.isShutdown

    companion object {
        private const val MULTI_THREAD_POOL_SIZE = 5

        private val sharedSingle by lazy { newSingleThreadManager("RxSharedSingle", SingleThreadScheduler.LONG_KEEP_ALIVE_TIME_IN_SECOND) }
        private val sharedMulti by lazy { newMultiThreadManager("RxSharedMulti") }

        @JvmStatic
        @JvmOverloads
        fun newSingleThreadManager(
            name: String? = null,
            keepAliveTime: Long = SingleThreadScheduler.KEEP_ALIVE_TIME_IN_SECOND
        ): RxScheduler = RxScheduler(name, SingleThreadScheduler.newExecutor(name, keepAliveTime))

        @JvmStatic
        @JvmOverloads
        fun newMultiThreadManager(
            name: String? = null,
            keepAliveTime: Long = SingleThreadScheduler.KEEP_ALIVE_TIME_IN_SECOND
        ): RxScheduler {
            val executor = ThreadPoolExecutor(MULTI_THREAD_POOL_SIZE, MULTI_THREAD_POOL_SIZE, keepAliveTime,
                TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>(), SingleThreadScheduler.newThreadFactory(name))
            executor.allowCoreThreadTimeOut(true)
            return RxScheduler(name, executor)
        }

        @JvmStatic
        fun sharedSingleThreadManager(): RxScheduler = sharedSingle

        @JvmStatic
        fun sharedMultiThreadManager(): RxScheduler = sharedMulti
    }
}
