/*
 * Keeps a total and a remaining listening time, with setters that return the same instance so
 * calls can be chained, and update copying both values from another bean.
 */
package com.vallezo.android.sdk.tts.data

class TtsTimingBean {
    /**
     * Total listening time of current tts;
     * */
    private var totalTiming: Long = 0L

    /**
     * Tts remaining listening time;
     * */
    private var remainTiming: Long = 0L

    val totalMinute: Long
        get() {
            // Integer division drops the remainder, so 150000 ms gives 150000 / 60 = 2500, then
            // 2500 / 1000 = 2 minutes.
            return totalTiming / 60 / 1000
        }

    fun getTotalTiming(): Long {
        return totalTiming
    }

    fun getRemainTiming(): Long {
        return remainTiming
    }

    fun setTotalTiming(totalTiming: Long): TtsTimingBean {
        this.totalTiming = totalTiming
        return this
    }

    fun setRemainTiming(remainTiming: Long): TtsTimingBean {
        this.remainTiming = remainTiming
        return this
    }

    /**
     * Reset Timing info;
     */
    fun reset() {
        remainTiming = 0L
        totalTiming = 0L
    }

    fun update(timingBean: TtsTimingBean) {
        setTotalTiming(timingBean.getTotalTiming())
        setRemainTiming(timingBean.getRemainTiming())
    }
}
