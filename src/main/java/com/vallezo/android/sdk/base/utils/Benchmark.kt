package com.vallezo.android.sdk.base.utils

import android.os.SystemClock

/**
 * A stopwatch started at construction. report() logs a message with the elapsed milliseconds;
 * durations under shortDurationThreshold are logged only when showShortDurationInfoLog is set.
 */
class Benchmark {

    companion object {
        @JvmStatic
        var shortDurationThreshold: Long = 0L

        @JvmStatic
        var showShortDurationInfoLog: Boolean = false

        private const val TAG = "Benchmark"
    }

    private var startTime: Long = now()

    private fun now(): Long = SystemClock.elapsedRealtime()

    fun restart(): Benchmark {
        startTime = now()
        return this
    }

    /** Milliseconds since construction or the last restart. */
    fun duration(): Long = now() - startTime

    fun elapsedNow(): Long = duration()

    fun durationString(): String = "duration: ${duration()}ms"

    private fun shouldLog(duration: Long): Boolean =
        duration >= shortDurationThreshold || showShortDurationInfoLog

    fun report(msg: String?) {
        val duration = duration()
        if (shouldLog(duration)) {
            Debug.i(TAG, "$msg ---> ${duration}ms")
        }
    }

    /** Like report, but only while Debug.debug is on. */
    fun reportDebug(msg: String?) {
        if (Debug.debug) {
            report(msg)
        }
    }

    /** The message is built only when it will be logged. */
    fun reportDebug(msg: () -> String) {
        if (Debug.debug) {
            report(msg())
        }
    }

    /** Logs the time of one step and starts timing the next. */
    fun reportProcess(msg: String?) {
        report(msg)
        restart()
    }
}
