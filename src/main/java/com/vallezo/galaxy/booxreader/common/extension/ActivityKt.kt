/*
 * Sets the window's system-bar light mode from a night-mode value, either one passed in or the
 * reader's stored setting; with a null window nothing happens.
 */
package com.vallezo.galaxy.booxreader.common.extension

import android.app.Activity
import com.vallezo.galaxy.booxreader.read.data.NightModeMenuType
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager

fun Activity.initReaderSystemBarLightMode() {
    updateSystemBarLightMode(ReaderConfigManager.getReaderNightMode())
}

fun Activity.updateSystemBarLightMode(mode: NightModeMenuType) {
    window?.updateSystemBarLightMode(mode)
}
