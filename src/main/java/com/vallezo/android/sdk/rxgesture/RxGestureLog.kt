/*
 * Adds a fixed tag to log messages and passes them to Debug. Debug, info and verbose output stay
 * silent unless isDebugLog is set.
 */
package com.vallezo.android.sdk.rxgesture

import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug

object RxGestureLog {

    var isDebugLog = false

    const val RX_GESTURE_LOG = "RXGesture--> "

    fun d(cls: Class<*>, message: String) {
        if (!isDebugLog) {
            return;
        }
        Debug.d(cls, RX_GESTURE_LOG + message)
    }

    fun i(cls: Class<*>, message: String) {
        if (!isDebugLog) {
            return;
        }
        Debug.i(cls, RX_GESTURE_LOG + message)
    }

    fun v(cls: Class<*>, message: String) {
        if (!isDebugLog) {
            return;
        }
        Debug.v(cls, RX_GESTURE_LOG + message)
    }

    /**
     * Errors skip the isDebugLog check and are always logged.
     */
    fun e(cls: Class<*>, message: String) {
        Debug.e(cls, RX_GESTURE_LOG + message)
    }

    /**
     * Benchmark reports also ignore isDebugLog and include the caller's simple class name.
     */
    fun report(benchmark: Benchmark, cls: Class<*>, message: String) {
        benchmark.report("RXGesture-->  " + cls.simpleName + " " + message)
    }

}
