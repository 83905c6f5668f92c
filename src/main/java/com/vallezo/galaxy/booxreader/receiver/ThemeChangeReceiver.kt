/*
 * Listens for system configuration-change broadcasts and, 500 ms after each one, runs
 * ThemeExt.toggleDayNightMode through RxTimerUtil.
 */
package com.vallezo.galaxy.booxreader.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.vallezo.android.sdk.base.utils.RxTimerUtil
import com.vallezo.galaxy.booxreader.common.theme.ThemeExt
import java.util.concurrent.TimeUnit

class ThemeChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent ?: return
        context ?: return
        // A null context or intent, or any other action, ends without scheduling anything.
        if (intent.action == Intent.ACTION_CONFIGURATION_CHANGED) {
            RxTimerUtil.timer(THEME_CHANGE_TIME_DELAY, TimeUnit.MILLISECONDS) {
                ThemeExt.toggleDayNightMode()
            }
        }
    }

    companion object {
        // the delay time for waiting configuration changed.
        const val THEME_CHANGE_TIME_DELAY = 500L
    }
}
