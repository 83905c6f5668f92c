package com.vallezo.android.sdk.base.utils

/**
 * Thread helpers.
 */
object ThreadUtils {

    /** Sleeps for ms milliseconds; an interrupt ends the sleep early and keeps the flag set. */
    @JvmStatic
    fun mySleep(ms: Long) {
        try {
            Thread.sleep(ms)
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
    }

    @JvmStatic
    fun mySleep(ms: Int) = mySleep(ms.toLong())
}
