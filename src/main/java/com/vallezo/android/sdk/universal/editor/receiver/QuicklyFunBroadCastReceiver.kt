/*
 * Forwards stylus and finger click broadcasts, including vendor stylus double-click actions, to
 * clickFilter, an RxFilter that the owning code assigns. Intents are dropped while clickFilter is
 * null. intentFilter is public, so whoever registers this receiver passes it in. onReceive calls
 * the WorkManager base receiver before forwarding anything.
 */
package com.vallezo.android.sdk.universal.editor.receiver

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.work.impl.utils.ForceStopRunnable
import com.vallezo.android.sdk.base.rx.RxFilter

/**
 * ForceStopRunnable is restricted library API, so lint is suppressed for extending it.
 */
@SuppressLint("RestrictedApi")
class QuicklyFunBroadCastReceiver : ForceStopRunnable.BroadcastReceiver() {
    companion object {
        const val FINGER_CLICK_TIMER: Long = 50
        const val ACTION_ON_STYLUS_CLICK = "action_on_stylus_click"
        const val ACTION_ON_FINGER_CLICKED = "action_on_finger_clicked"
        const val KEY_CODE_CLICK_KEY = "key_code_click_key"

        const val ACTION_STYLUS_BROAD_CAST_DOUBLE_CLICK_HONOR = "com.hihonor.stylus.action.STYLUS_DOUBLE_CLICK"
        const val ACTION_STYLUS_BROAD_CAST_DOUBLE_CLICK_OPPO = "com.oplus.ipemanager.action.PENCIL_DOUBLE_CLICK"
    }

    /**
     * Stays null until assigned, and onReceive ignores clicks while it is.
     */
    var clickFilter: RxFilter<Intent>? = null;
    val intentFilter = IntentFilter().apply {
        addAction(ACTION_ON_STYLUS_CLICK)
        addAction(ACTION_ON_FINGER_CLICKED)
        addAction(ACTION_STYLUS_BROAD_CAST_DOUBLE_CLICK_OPPO)
        addAction(ACTION_STYLUS_BROAD_CAST_DOUBLE_CLICK_HONOR)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // The base receiver runs before the null checks, so it sees every intent, even ones that
        // are not forwarded.
        super.onReceive(context, intent)
        intent ?: return
        clickFilter ?: return
        clickFilter?.onNext(intent)
    }
}
