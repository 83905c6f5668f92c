package com.vallezo.android.sdk.base.common.wakelock

import android.annotation.SuppressLint
import android.content.Context
import android.os.PowerManager
import com.vallezo.android.sdk.base.utils.Debug

/**
 * Holds one PowerManager wake lock. Acquires are counted: each releaseWakeLock undoes one, and the
 * lock goes when the count reaches zero; forceReleaseWakeLock drops it at once.
 */
class OnyxWakeLockHolder : WakeLockHolder {

    private var wakeLock: PowerManager.WakeLock? = null
    private var count = 0

    override fun acquireWakeLock(context: Context, tag: String?) {
        acquireWakeLock(context, PowerManager.PARTIAL_WAKE_LOCK, tag, 0)
    }

    fun acquireWakeLock(context: Context, flags: Int, tag: String?) {
        acquireWakeLock(context, flags, tag, 0)
    }

    /** A positive ms lets the system release the lock after that time. */
    @SuppressLint("WakelockTimeout")
    @Synchronized
    override fun acquireWakeLock(context: Context, flags: Int, tag: String?, ms: Int) {
        try {
            val lock = wakeLock ?: run {
                val manager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return
                manager.newWakeLock(flags, if (tag.isNullOrEmpty()) javaClass.simpleName else tag).also {
                    it.setReferenceCounted(false)
                    wakeLock = it
                }
            }
            if (ms > 0) lock.acquire(ms.toLong()) else lock.acquire()
            count++
        } catch (e: Exception) {
            Debug.w(javaClass, e)
        }
    }

    @Synchronized
    override fun releaseWakeLock() {
        if (count > 0) count--
        if (count == 0) {
            forceReleaseWakeLock()
        }
    }

    @Synchronized
    fun forceReleaseWakeLock() {
        count = 0
        wakeLock?.let {
            if (it.isHeld) it.release()
        }
        wakeLock = null
    }
}
