/*
 * Forwards log messages and benchmark reports to Debug and Benchmark with the HWR_LOG prefix;
 * report also inserts an extra space and the simple class name of cls before the message.
 */
package com.vallezo.android.sdk.hwr.utils

import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug

object HWRLogUtils {

    const val HWR_LOG = "HWR--> "

    fun d(cls: Class<*>, message: String) {
        Debug.d(cls, HWR_LOG + message)
    }

    fun i(cls: Class<*>, message: String) {
        Debug.i(cls, HWR_LOG + message)
    }

    fun e(cls: Class<*>, message: String) {
        Debug.e(cls, HWR_LOG + message)
    }

    fun w(cls: Class<*>, message: String) {
        Debug.w(cls, HWR_LOG + message)
    }

    fun report(benchmark: Benchmark, cls: Class<*>, message: String) {
        benchmark.report(HWR_LOG + " " + cls.simpleName + " " + message)
    }
}
