/*
 * Base for benchmarked Rx requests bound to one WorkBundle. Subclasses implement execute. The
 * final safelyExecuteImpl always passes them the constructor's bundle, so a subclass cannot supply
 * a different one per call.
 */
package com.vallezo.galaxy.booxreader.common.base

import com.vallezo.android.sdk.base.rx.RxBaseBenchmarkRequest
import com.vallezo.android.sdk.reader.ReaderBundle
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.galaxy.booxreader.common.data.WorkBundle
import io.reactivex.rxjava3.core.Scheduler

abstract class BaseAppRequest(val bundle: WorkBundle): RxBaseBenchmarkRequest() {
    val observeOn: Scheduler
        get() = bundle.observeOn

    fun dbBundle(): ReaderDBBundle {
        return bundle.dbBundle
    }

    fun readerBundle(): ReaderBundle {
        return bundle.readerBundle
    }

    /**
     * Receives the same bundle that the bundle property holds.
     */
    abstract fun execute(bundle: WorkBundle)
    final override fun safelyExecuteImpl() {
        execute(bundle)
    }
}
