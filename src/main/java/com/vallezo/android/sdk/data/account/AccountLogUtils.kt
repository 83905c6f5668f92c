/*
 * Routes account log lines to Debug and account timings to Benchmark, adding the "AL--> " prefix
 * so these messages can be told apart from others.
 */
package com.vallezo.android.sdk.data.account

import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug

object AccountLogUtils {
    const val ACCOUNT_LOG = "AL--> "

    fun d(cls: Class<*>, message: String) {
        Debug.d(cls, ACCOUNT_LOG + message)
    }

    fun e(cls: Class<*>, message: String) {
        Debug.e(cls, ACCOUNT_LOG + message)
    }

    fun i(cls: Class<*>, message: String) {
        Debug.i(cls, ACCOUNT_LOG + message)
    }

    fun w(cls: Class<*>, message: String) {
        Debug.w(cls, ACCOUNT_LOG + message)
    }

    /**
     * The prefix already ends in a space and another is added before the class name, so class Foo
     * and message "x" report as "AL-->  Foo x".
     */
    fun report(benchmark: Benchmark, cls: Class<*>, message: String) {
        benchmark.report(ACCOUNT_LOG + " " + cls.simpleName + " " + message)
    }
}
