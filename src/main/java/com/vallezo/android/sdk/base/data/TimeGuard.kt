/*
 * Reports whether more than exceedDuration milliseconds have passed since startTime. Both values
 * can be reset.
 */
package com.vallezo.android.sdk.base.data

class TimeGuard(private var exceedDuration: Long, private var startTime: Long = System.currentTimeMillis()) {
    fun resetExceedDuration(dur: Long) {
        exceedDuration = dur
    }

    fun resetStartTime(time: Long = System.currentTimeMillis()) {
        startTime = time
    }

    /**
     * The comparison is strict, so an elapsed time exactly equal to the duration still returns
     * false.
     */
    fun check(): Boolean {
        return System.currentTimeMillis() - startTime > exceedDuration
    }
}
