/*
 * register and unregister pass this receiver and its filter to the context extensions. onReceive
 * ignores both the action and the intent and posts one new event for each broadcast, so listeners
 * cannot tell a minute tick from a clock or time zone change.
 */
package com.vallezo.galaxy.booxreader.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.vallezo.android.sdk.base.extension.ensureUnregisterReceiver
import com.vallezo.android.sdk.base.extension.registerReceiverCompat
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.event.SystemTimeTickEvent

/**
 * Posts a SystemTimeTickEvent each minute and whenever the time or time zone is changed, between
 * register() and unregister().
 */
class SystemTimeReceiver : BroadcastReceiver() {

    /**
     * ACTION_TIME_TICK is delivered only to receivers registered in code, as register does here.
     */
    private val intentFilter = IntentFilter().apply {
        addAction(Intent.ACTION_TIME_TICK)
        addAction(Intent.ACTION_TIME_CHANGED)
        addAction(Intent.ACTION_TIMEZONE_CHANGED)
    }

    fun register(context: Context) {
        context.registerReceiverCompat(this, intentFilter)
    }

    fun unregister(context: Context) {
        context.ensureUnregisterReceiver(this)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        AppBundle.postEvent(SystemTimeTickEvent())
    }
}
