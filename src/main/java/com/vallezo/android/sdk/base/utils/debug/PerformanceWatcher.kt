/*
 * Times named stages by keeping one timer record per string key in a shared map: begin creates or
 * restarts a key's record, and end removes it, stops it and logs the elapsed milliseconds when
 * Debug.debug is set or the caller's predicate accepts. The stage wrappers build keys from the
 * enum plus a filter or request name, so a begin and its end pair up only when given the same
 * arguments.
 */
package com.vallezo.android.sdk.base.utils.debug

import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug

/**
 * 记录每个阶段的耗时情况
 */
object PerformanceWatcher {
    private val performanceDataMap: MutableMap<String, PerformanceData> = mutableMapOf()

    class PerformanceData {
        val benchmark = Benchmark()
        // Stays 0 while timing runs; a non-zero value marks a finished record, which begin and end
        // skip when force is false.
        var duration: Long = 0L
        fun begin() {
            benchmark.restart()
            duration = 0L
        }

        fun end(): Long {
            this.duration = benchmark.duration()
            return this.duration
        }
    }

    fun begin(type: String, force: Boolean = true): PerformanceData {
        val performanceData = performanceDataMap.computeIfAbsent(type) { PerformanceData() }
        if (performanceData.duration > 0 && !force) {
            return performanceData
        }
        performanceData.begin()
        return performanceData
    }

    fun end(type: String, msg: String = "", force: Boolean = true, logPredict: (PerformanceData) -> Boolean = { true }): PerformanceData? {
        // Removing first means an end without a live begin returns null and logs nothing.
        return removePerformanceData(type)?.let {
            if (it.duration > 0 && !force) {
                return it
            }
            it.end().let { duration ->
                if (Debug.debug || logPredict(it)) {
                    logDuration(type, msg, duration)
                }
                return it
            }
        }
    }

    private fun logDuration(type: String, msg: String, duration: Long) {
        Debug.i(PerformanceWatcher::class.java, "Performance $type $msg:${duration}ms")
    }

    fun getPerformanceData(type: String): PerformanceData {
        return performanceDataMap.computeIfAbsent(type) { PerformanceData() }
    }

    private fun removePerformanceData(type: String): PerformanceData? {
        return performanceDataMap.remove(type)
    }

    fun beginAppCreate() {
        begin(PerformanceType.APP_CREATE.toString())
    }

    fun endAppCreate() {
        end(PerformanceType.APP_CREATE.toString())
    }

    fun beginFirstDocList(filter: String) {
        begin(firstDocListKey(filter), false)
    }

    fun endFirstDocList(filter: String, count: Int) {
        end(firstDocListKey(filter), "count($count)", false)
    }

    /**
     * For the filter "all" the key is "FIRST_DOC_LIST filter(all)".
     */
    private fun firstDocListKey(filter: String) = "${PerformanceType.FIRST_DOC_LIST} filter($filter)"

    fun beginOpenDoc() {
        begin(PerformanceType.OPEN_DOC.toString())
        // Both timers start at the same moment, so first display is measured from the open.
        beginFirstDisplaySinceOpen()
    }

    fun endOpenDoc(msg: String = "") {
        // Unless Debug.debug is set, only opens taking 1000 ms or more are logged.
        end(PerformanceType.OPEN_DOC.toString(), msg) { it.duration >= 1000 }
    }

    fun beginFirstDisplaySinceOpen() {
        begin(PerformanceType.FIRST_DISPLAY_SINCE_OPEN.toString(), true)
    }

    fun endFirstDisplaySinceOpen(msg: () -> String) {
        // getPerformanceData creates an empty record when none exists; a record already holding a
        // duration is treated as reported and skipped.
        if (getPerformanceData(PerformanceType.FIRST_DISPLAY_SINCE_OPEN.toString()).duration > 0) {
            return
        }
        end(PerformanceType.FIRST_DISPLAY_SINCE_OPEN.toString(), msg()) { it.duration >= 1000L }
    }

    fun beginRequest(requestName: String, logBefore: Boolean = false) {
        val key = "${PerformanceType.REQUEST} ${requestName}"
        begin(key).let {
            if (logBefore) {
                // begin has just reset duration, so this logs 0ms as a start marker.
                logDuration(key, "begin", it.duration)
            }
        }
    }

    fun endRequest(requestName: String, force: Boolean = true) {
        val key = "${PerformanceType.REQUEST} ${requestName}"
        end(key, "end", force)
    }

    enum class PerformanceType {
        APP_CREATE,
        FIRST_DOC_LIST,
        OPEN_DOC,
        FIRST_DISPLAY_SINCE_OPEN,
        REQUEST
    }
}
