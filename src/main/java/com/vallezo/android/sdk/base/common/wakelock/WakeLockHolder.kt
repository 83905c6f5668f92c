/*
 * Declares how to acquire and release a wake lock; the second acquire also takes flags and an ms
 * value.
 */
package com.vallezo.android.sdk.base.common.wakelock

import android.content.Context

interface WakeLockHolder {

    fun acquireWakeLock(context: Context, tag: String?)
    fun acquireWakeLock(context: Context, flags: Int, tag: String?, ms: Int)
    fun releaseWakeLock()
}
