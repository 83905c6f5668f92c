/*
 * Collects raw time values while enabled and renders them as a text histogram that counts how
 * often each distinct value occurred, in ascending order of value.
 */
package com.vallezo.android.sdk.base.utils.histogram

class TimeHistogram(val tag: String = "", var isEnabled: Boolean = true) {

    companion object {
        const val MAX_SIZE = 10000
    }

    private val timestamps = mutableListOf<Long>()

    fun addTimeIf(time: Long) {
        if (!isEnabled) {
            return
        }
        timestamps.add(time)
        // Past MAX_SIZE the whole list is dropped rather than trimmed, so the 10001st add leaves
        // it empty.
        if (timestamps.size > MAX_SIZE) {
            timestamps.clear()
        }
    }

    fun getTimeHistogramIf(): String {
        if (!isEnabled) {
            return ""
        }
        return buildString {
            this.append("-- $tag-TimeHistogram start --\n")
            timestamps.groupBy { it }
                .toSortedMap()
                .forEach { entry ->
                    append("time = ${entry.key} ms, size = ${entry.value.size}\n")
                }
            this.append("-- $tag-TimeHistogram end --\n")
        }
    }
}
