/*
 * Turns stylus key-up events from several key codes into broadcasts with the action
 * "action_on_stylus_click", whose extra names the gesture: primary, secondary, double click or
 * long press. The long press is sent once, and then again only after releaseTouchStatus resets its
 * flag. The touch key code is handled differently: a first press waits DOUBLE_CLICK_TIME_LIMIT
 * before it is reported as a primary click. A second press within that time cancels the wait and
 * is reported as a double click.
 */
package com.vallezo.android.sdk.universal.editor.helper

import android.content.Intent
import android.view.KeyEvent
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.RxTimerUtil
import java.util.concurrent.TimeUnit

class StylusClickHelper {

    companion object{
        const val STYLUS_BTN_PRIMARY = 93
        const val STYLUS_BTN_SECONDARY = 92
        const val STYLUS_KEY_CODE_LENOVO = 294
        const val STYLUS_KEY_CODE_LENOVO_02 = 600
        const val STYLUS_KEY_CODE_LENOVO_DOUBLE = 299
        const val STYLUS_KEY_CODE_LENOVO_DOUBLE_02 = 601
        const val STYLUS_KEY_CODE_LENOVO_LONG_PRESS = 604
        const val STYLUS_KEY_CODE_HW_TOUCH = 718
        const val STYLUS_KEY_SAMSUNG_TRIGGER_CLICK = 168
        const val STYLUS_KEY_SAMSUNG_TRIGGER_DOUBLE_CLICK = 169


        /**
         * Window in which a second touch-key press counts as a double click.
         */
        const val DOUBLE_CLICK_TIME_LIMIT = 200L //ms
    }

    /**
     * Blocks repeated long-press broadcasts until releaseTouchStatus clears it.
     */
    private var longPressStylusButton = false
    private var hwTouchKeysClicked = false
    /**
     * Handle returned by RxTimerUtil.timer, kept so the pending single click can be cancelled.
     */
    private var hwTouchKeysTimer = 0

    private fun sendClickBroadcast(clickKey: String) {
        val broadCast = Intent("action_on_stylus_click")
        broadCast.putExtra("key_code_click_key", clickKey)
        ResManager.appContext.sendBroadcast(broadCast)
    }

    fun handleStylusEvent(event: KeyEvent?) {
        // A null event also returns here, because null never equals ACTION_UP.
        if (event?.action != KeyEvent.ACTION_UP) return
        when (event.keyCode) {
            STYLUS_BTN_SECONDARY -> sendClickBroadcast("settings_stylus_secondary_click")
            STYLUS_BTN_PRIMARY, STYLUS_KEY_SAMSUNG_TRIGGER_CLICK -> sendClickBroadcast("settings_stylus_primary_click")
            STYLUS_KEY_SAMSUNG_TRIGGER_DOUBLE_CLICK, STYLUS_KEY_CODE_LENOVO_DOUBLE, STYLUS_KEY_CODE_LENOVO_DOUBLE_02 -> sendClickBroadcast("settings_stylus_double_click")
            STYLUS_KEY_CODE_LENOVO_LONG_PRESS -> {
                if (longPressStylusButton) return
                longPressStylusButton = true
                sendClickBroadcast("settings_stylus_long_press")
            }
            STYLUS_KEY_CODE_LENOVO, STYLUS_KEY_CODE_LENOVO_02 -> sendClickBroadcast("settings_stylus_primary_click")
            STYLUS_KEY_CODE_HW_TOUCH -> {
                // A second press inside the window replaces the pending single click with one
                // double click.
                if (hwTouchKeysClicked) {
                    RxTimerUtil.cancel(hwTouchKeysTimer)
                    sendClickBroadcast("settings_stylus_double_click")
                    hwTouchKeysClicked = false
                } else {
                    hwTouchKeysClicked = true
                    // Cancel any earlier timer so that at most one single click is pending.
                    RxTimerUtil.cancel(hwTouchKeysTimer)
                    hwTouchKeysTimer = RxTimerUtil.timer(DOUBLE_CLICK_TIME_LIMIT, TimeUnit.MILLISECONDS) {
                        sendClickBroadcast("settings_stylus_primary_click")
                        hwTouchKeysClicked = false
                    }
                }
            }
        }
    }

    fun releaseTouchStatus() {
        longPressStylusButton = false
    }

}
