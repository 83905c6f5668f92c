/*
 * Wraps the shared Debug logger and Benchmark reporting so that every sync message starts with the
 * SYNC_LOG prefix, which keeps sync output easy to filter.
 */
package com.vallezo.android.sdk.replicator.utils

import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug

object KSyncLogUtils {

    const val SYNC_LOG = "SL--> "

    fun d(cls: Class<*>, message: String) {
        Debug.d(cls, SYNC_LOG + message)
    }

    fun e(cls: Class<*>, message: String) {
        Debug.e(cls, SYNC_LOG + message)
    }

    fun i(cls: Class<*>, message: String) {
        Debug.i(cls, SYNC_LOG + message)
    }

    fun report(benchmark: Benchmark, cls: Class<*>, message: String) {
        // Unlike the other methods, report inserts its own space after the prefix and adds the
        // class simple name. Because SYNC_LOG already ends in a space, class Foo and message done
        // give "SL-->  Foo done" with two spaces.
        benchmark.report(SYNC_LOG + " " + cls.simpleName + " " + message)
    }

    fun w(cls: Class<*>, message: String) {
        Debug.w(cls, SYNC_LOG + message)
    }
}
