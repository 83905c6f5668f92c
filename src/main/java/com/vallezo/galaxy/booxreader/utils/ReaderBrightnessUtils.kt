/*
 * Reads and applies the reader window's brightness. ReaderConfigManager keeps separate values for
 * night and day themes, and it also holds the auto flag. readerBrightness asks for the value of
 * the current theme and passes the system brightness, scaled to 0..255, along with it.
 * changedBrightnessByDayNight caps the night value at 76 before applying it, and
 * setWindowBrightness applies either the stored value or auto mode.
 */
package com.vallezo.galaxy.booxreader.utils

import android.app.Activity
import android.provider.Settings
import android.view.Window
import com.blankj.utilcode.util.BrightnessUtils
import com.vallezo.android.sdk.base.extension.setAttributes
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.device.DeviceFactory
import com.vallezo.galaxy.booxreader.read.extension.DocThemeStyleExtension
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager

object ReaderBrightnessUtils {

    const val NIGHT_BRIGHTNESS_LIMIT = 76
    const val MAX_BRIGHTNESS = 255
    val BRIGHTNESS_RANGE = 0..MAX_BRIGHTNESS

    /**
     * Read from the device once. A value of 0 or less turns off scaling in systemBrightnessSafely.
     */
    private val maxBrightness by lazy {
        DeviceFactory.currentDevice.loadMaxBrightness()
    }

    /**
     * If the setting is missing or the read throws, the result is defValue, which is 200 by
     * default.
     */
    private fun readSystemBrightness(defValue: Int = 200): Int {
        return runCatching {
            Settings.System.getInt(
                ResManager.getContext().contentResolver,
                Settings.System.SCREEN_BRIGHTNESS,
                defValue
            )
        }.getOrNull() ?: defValue
    }

    fun changedBrightnessByDayNight(act: Activity) {
        val window = act.window ?: return
        // In auto mode the window is left unchanged and nothing is clamped.
        if (isReaderBrightnessAuto) return
        // In the night theme, a stored value above 76, e.g. 200, is written back as 76, so the
        // readerBrightness read below returns the capped value.
        if (DocThemeStyleExtension.isNightTheme(
                ReaderConfigManager.getReaderNightMode()
            ) && readerBrightness > NIGHT_BRIGHTNESS_LIMIT
        ) {
            ReaderConfigManager.setBrightnessValue(true, NIGHT_BRIGHTNESS_LIMIT)
        }
        BrightnessUtils.setWindowBrightness(window, readerBrightness)
    }

    private fun logBrightnessState() {
        val debug = Debug.debug
        // The system brightness is read a second time only for this log, and only when debugging
        // is on.
        if (!debug) return
        val systemBrightness = readSystemBrightness()
        val maxBrightness = this.maxBrightness
        Debug.d(
            ReaderBrightnessUtils::class.java,
            "systemBrightness = $systemBrightness,maxBrightness = $maxBrightness,"
        )
    }

    val readerBrightness: Int
        get() = ReaderConfigManager.getBrightnessValue(
            DocThemeStyleExtension.isNightTheme(
                ReaderConfigManager.getReaderNightMode()
            ), systemBrightnessSafely
        )

    val systemBrightnessSafely: Int
        get() {
            val systemBrightness = readSystemBrightness()
            logBrightnessState()
            // Scale the device brightness to 0..255 when the device reports its maximum
            val brightness = if (maxBrightness > 0) systemBrightness * MAX_BRIGHTNESS / maxBrightness else systemBrightness
            // Example: with a device maximum of 4095 and a system value of 2048, the result is
            // 2048*255/4095 = 127. With a maximum of 100 and a value of 200, it is 510, which is
            // clamped to 255.
            return brightness.coerceIn(BRIGHTNESS_RANGE)
        }

    val isReaderBrightnessAuto: Boolean
        get() = ReaderConfigManager.isBrightnessAuto()

    fun setReaderBrightness(value: Int) {
        // The value is stored for the theme currently in effect, with no clamping here.
        ReaderConfigManager.setBrightnessValue(
            DocThemeStyleExtension.isNightTheme(
                ReaderConfigManager.getReaderNightMode()
            ), value
        )
    }

    fun setReaderBrightnessAuto(value: Boolean) {
        ReaderConfigManager.setBrightnessAuto(value)
    }

    fun setWindowBrightness(window: Window) {
        if (isReaderBrightnessAuto) {
            window.setAttributes {
                // A value of -1 clears the window override, so the system brightness applies.
                it.screenBrightness = -1f
            }
        } else {
            BrightnessUtils.setWindowBrightness(
                window,
                readerBrightness
            )
        }
    }
}
