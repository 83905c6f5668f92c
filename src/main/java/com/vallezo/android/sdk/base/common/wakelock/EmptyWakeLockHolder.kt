/*
 * Implements WakeLockHolder with empty methods, so callers can use a holder that never acquires or
 * releases anything.
 */
package com.vallezo.android.sdk.base.common.wakelock

import android.content.Context

class EmptyWakeLockHolder : WakeLockHolder {

    override fun acquireWakeLock(context: Context, tag: String?) {
    }

    override fun acquireWakeLock(context: Context, flags: Int, tag: String?, ms: Int) {
    }

    override fun releaseWakeLock() {
    }
}
