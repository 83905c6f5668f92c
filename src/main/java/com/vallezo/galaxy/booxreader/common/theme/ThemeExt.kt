/*
 * Keeps the skin theme and AppCompat night mode in step with the reader's night-mode setting.
 * refreshTheme sets night mode, may set a new theme type, then refreshes each open activity, an
 * optional view and the views held by ThemeViewHolder. initTheme and toggleDayNightMode compare
 * the current skin with the reader setting and switch to the inverted theme type only when they
 * differ. Only the toggle also refreshes the UI and posts a light/dark change event.
 */
package com.vallezo.galaxy.booxreader.common.theme

import android.view.View

import androidx.appcompat.app.AppCompatDelegate

import com.blankj.utilcode.util.ActivityUtils
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.theme.config.IUnSupportThemeRecreateActivity
import com.vallezo.android.sdk.theme.utils.SkinType
import com.vallezo.android.sdk.theme.utils.ThemeBundle
import com.vallezo.android.sdk.theme.utils.ThemeLightDarkChangedEvent
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.galaxy.booxreader.common.extension.updateSystemBarLightMode
import com.vallezo.galaxy.booxreader.read.extension.DocThemeStyleExtension
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager

object ThemeExt {
    /*
    * according page config reset theme
    * */
    fun refreshTheme(themeType: Int? = null, view: View? = null) {
        // Set first, so that activities recreated below start in the matching night mode.
        applyDefaultNightMode()
        themeType?.let {
            ThemeUtils.setTheme(it)
        }
        ActivityUtils.getActivityList().forEach { activity ->
            ThemeUtils.refreshUI(activity)
            // Activities marked IUnSupportThemeRecreateActivity are tinted in place, and every
            // other activity is recreated.
            if (activity is IUnSupportThemeRecreateActivity) {
                activity.tintTheme()
            } else {
                activity.recreate()
            }
            // Each activity's system bar light mode follows the reader night setting.
            activity.updateSystemBarLightMode(ReaderConfigManager.getReaderNightMode())
        }
        view?.let {
            ThemeUtils.refreshView(it)
        }
        ThemeViewHolder.refreshTheme()
    }

    /**
     * True when the skin's night flag equals whether the reader's night mode counts as a night
     * theme.
     */
    fun isNightModeMatched(skinType: SkinType): Boolean {
        return skinType.isNight == DocThemeStyleExtension.isNightTheme(ReaderConfigManager.getReaderNightMode())
    }


    fun applyDefaultNightMode() {
        if (DocThemeStyleExtension.isNightTheme(ReaderConfigManager.getReaderNightMode())) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    fun initTheme() {
        val themeType = ThemeUtils.getTheme()
        applyDefaultNightMode()
        // If the skin already matches, nothing changes. Otherwise the inverted type is only
        // stored, and no activity is refreshed.
        if (this.isNightModeMatched(themeType!!)) {
            Debug.d(ThemeExt::class.java, "some theme mode")
            return
        }
        var invertThemeType: Int = themeType.invertThemeType
        Debug.d(ThemeExt::class.java, "toggleThemeMode $invertThemeType")

        ThemeUtils.setTheme(invertThemeType)
    }

    fun toggleDayNightMode() {
        val themeType: SkinType = ThemeUtils.getTheme()
        if (this.isNightModeMatched(themeType)) {
            Debug.d(ThemeExt::class.java, "some theme mode")
            return
        }

        var invertThemeType: Int = themeType.invertThemeType
        Debug.d(ThemeExt::class.java, "toggleThemeMode $invertThemeType")

        // refreshTheme stores the inverted type and refreshes all UI before the event is posted.
        refreshTheme(invertThemeType)
        ThemeBundle.postEvent(ThemeLightDarkChangedEvent())
    }
}
