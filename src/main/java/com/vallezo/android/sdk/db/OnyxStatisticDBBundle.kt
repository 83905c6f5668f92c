/*
 * Holds one process-wide statistic provider and one RxScheduler, each built lazily on first
 * access; callers reach the provider through onyxStatisticProvider and run or observe work through
 * onyxStatisticScheduler and observeOn.
 */
package com.vallezo.android.sdk.db

import com.vallezo.android.sdk.base.scheduler.RxScheduler
import com.vallezo.android.sdk.data.couchbase.CouchDBManager
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfoUtils
import io.reactivex.rxjava3.core.Scheduler

object OnyxStatisticDBBundle {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still build a single
     * provider.
     */
    private val onyxStatisticProviderLazy: Lazy<OnyxStatisticProvider> = lazy { createOnyxStatisticProvider() }

    private fun createOnyxStatisticProvider(): OnyxStatisticProvider {
        return OnyxStatisticProvider(CouchDBManager.getCouchHolder(ProviderInfoUtils.getAppProviderInfo()))
    }

    val onyxStatisticProvider: OnyxStatisticProvider
        get() = onyxStatisticProviderLazy.value

    private val onyxStatisticSchedulerLazy: Lazy<RxScheduler> = lazy { RxScheduler.newSingleThreadManager() }

    val onyxStatisticScheduler: RxScheduler
        get() = onyxStatisticSchedulerLazy.value

    val observeOn: Scheduler
        get() = onyxStatisticScheduler.observeOn
}
