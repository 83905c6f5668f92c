package com.vallezo.galaxy.booxreader.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.vallezo.android.sdk.base.utils.LanguageManager
import com.vallezo.galaxy.booxreader.common.extension.AppRestartExt.restartToMainActivity

/**
 * Rebuilds the main screen when the system language changes and the app follows it; an app language
 * chosen in the settings does not change with the system.
 */
class SystemLanguageReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent ?: return
        context ?: return
        if (intent.action == Intent.ACTION_LOCALE_CHANGED && LanguageManager.isFlowSystem()) {
            context.restartToMainActivity()
        }
    }
}
