/*
 * Drives the window's keep-screen-on flag from a timeout in seconds. -1 or lower keeps the screen
 * on, 0 follows the system, and a positive value keeps it on until a countdown ends. A periodic
 * RxTimerUtil timer with a 10-second period feeds TimeoutObserver, which clears the flag once the
 * remaining time reaches zero.
 */
package com.vallezo.galaxy.booxreader.common.utils

import android.view.Window
import android.view.WindowManager

import com.vallezo.android.sdk.base.utils.RxTimerUtil

import java.util.concurrent.TimeUnit

class TimedScreenOn(val window: Window?) {
    companion object {
        const val SCREEN_TIMEOUT_PERIOD = 10L

        // screen always on
        const val KEEP_SCREEN_ON = -1L

        // follow system setting
        const val FOLLOW_SYSTEM = 0L
    }

    /**
     * A single shared observer, so cancelling it stops any earlier countdown before a new one
     * begins.
     */
    private val timeoutObserver = TimeoutObserver(0)
    private var screenTimeout: Long = 0

    fun updateScreenOn(second: Long) {
        screenTimeout = second
        startKeepScreenOn()
    }

    fun startKeepScreenOn() {
        // Cancel first so repeated calls don't stack timers on the same observer.
        RxTimerUtil.cancel(timeoutObserver)
        if (screenTimeout <= KEEP_SCREEN_ON) {
            setKeepScreenOn(true)
        } else if (screenTimeout == FOLLOW_SYSTEM) {
            setKeepScreenOn(false)
        } else {
            startTimeoutTimer()
        }
    }

    fun stopKeepScreenOn() {
        setKeepScreenOn(false)
        RxTimerUtil.cancel(timeoutObserver)
    }

    private fun startTimeoutTimer() {
        // startKeepScreenOn only reaches here with a timeout of at least 1, so this guard matters
        // only for other callers.
        if (screenTimeout <= 0) {
            setKeepScreenOn(false)
            return
        }
        setKeepScreenOn(true)

        // Each tick subtracts 10. With 25, the ticks leave 15, 5 and then -5, so the flag clears
        // on the third tick.
        timeoutObserver.timeout = screenTimeout
        RxTimerUtil.timer(
            SCREEN_TIMEOUT_PERIOD,
            SCREEN_TIMEOUT_PERIOD,
            TimeUnit.SECONDS,
            timeoutObserver
        )
    }

    fun destroy() {
        screenTimeout = 0
        stopKeepScreenOn()
    }

    fun resetTimeout() {
        // Restarts the countdown but not the timer's phase. After expiry it has no effect, because
        // stopKeepScreenOn also cancelled the timer; startKeepScreenOn is needed then.
        timeoutObserver.timeout = screenTimeout
    }

    private fun setKeepScreenOn(enabled: Boolean) {
        if (window == null) {
            return
        }
        // Returns early when the flag already matches, so the window attributes are not touched
        // again.
        if (enabled == (window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)) {
            return
        }
        if (enabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Inner so onNext can call stopKeepScreenOn on the owning instance.
     */
    inner class TimeoutObserver(var timeout: Long) : RxTimerUtil.TimerObserver() {
        override fun onNext(t: Long) {
            timeout -= SCREEN_TIMEOUT_PERIOD
            if (timeout <= 0) {
                stopKeepScreenOn()
            }
        }
    }
}
