/*
 * Logs app foreground and background switches reported through Utils.OnAppStatusChangedListener;
 * each return to the foreground also calls ThemeExt.toggleDayNightMode, while going to the
 * background only logs.
 */
package com.vallezo.galaxy.booxreader.receiver

import android.app.Activity
import com.blankj.utilcode.util.Utils
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.galaxy.booxreader.common.theme.ThemeExt

class AppStatusChangeListener : Utils.OnAppStatusChangedListener {

    fun toggleTheme() {
        ThemeExt.toggleDayNightMode()
    }

    override fun onForeground(activity: Activity?) {
        Debug.d("app onForeground!!!")

        toggleTheme()
    }

    override fun onBackground(activity: Activity?) {
        Debug.d("app onBackground!!!")
    }
}
