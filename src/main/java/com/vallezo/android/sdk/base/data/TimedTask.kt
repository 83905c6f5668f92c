/*
 * Runs its Runnable once, when handle receives a time at or past its trigger; activate() re-arms
 * it.
 */
package com.vallezo.android.sdk.base.data

class TimedTask(private val time: Long, private val runnable: Runnable) {

    private var consumed = false

    fun activate() {
        consumed = false
    }

    fun handle(currentTime: Long) {
        if (consumed) return
        if (currentTime < time) return
        consumed = true
        runnable.run()
    }


}
