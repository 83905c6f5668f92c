/*
 * Collects a light-mode flag and status and navigation bar colors through chainable setters, then
 * pushes them to the window in one apply() call. Setters only store values, and nothing reaches
 * the window until apply(). apply() sets light mode first, then the navigation bar color, then the
 * status bar color, through BarUtils. Colors left unset stay black, and light mode stays on.
 */
package com.vallezo.android.sdk.base.extension

import android.graphics.Color
import android.view.Window
import androidx.annotation.ColorInt
import com.blankj.utilcode.util.BarUtils

class SystemBarColorBuilder(val window: Window) {
    private var lightMode = true
    @ColorInt
    private var statusBarColor: Int = Color.BLACK
    private var navigationBarColor: Int = Color.BLACK
    fun apply() {
        window.setSystemBarLightMode(lightMode)
        BarUtils.setNavBarColor(window,navigationBarColor)
        BarUtils.setStatusBarColor(window,statusBarColor)
    }

    /**
     * Stores the argument directly as the light-mode flag, so passing true selects light system
     * bars.
     */
    fun setLightMode(isNightMode: Boolean): SystemBarColorBuilder {
        this.lightMode = isNightMode
        return this
    }

    fun setNavigationBarColor(color: Int): SystemBarColorBuilder {
        this.navigationBarColor = color
        return this
    }

    fun setNightMode(): SystemBarColorBuilder {
        this.lightMode = false
        return this
    }

    fun setStatusBarColor(color: Int): SystemBarColorBuilder {
        this.statusBarColor = color
        return this
    }

    /**
     * Sets both bars to one color; a later setStatusBarColor or setNavigationBarColor call
     * overrides just that side.
     */
    fun setSystemBarColor(color: Int): SystemBarColorBuilder {
        this.statusBarColor = color
        this.navigationBarColor = color
        return this
    }

}
