/*
 * Shows and hides the status and navigation bars for activities, windows, views and dialog
 * fragments. When isApiLevelAbove(30) holds, the bar functions use the decor view's
 * WindowInsetsController, otherwise they use BarUtils visibility calls. Show functions set the bar
 * colour first, and status bar hiding makes the status bar transparent. The View and Activity show
 * functions delegate to the Window versions, and the View versions first find the Activity through
 * ViewLocator. setFullScreen and setSystemBarsBehavior set immersive flags or swipe behaviour.
 */
package com.vallezo.galaxy.booxreader.common.extension

import android.app.Activity
import android.graphics.Color
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.annotation.ColorInt
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.BarUtils
import com.vallezo.android.sdk.base.extension.ViewLocator
import com.vallezo.android.sdk.base.extension.isApiLevelAbove
import android.view.View

fun Activity.hideNavigationBar() {
    this.window.hideNavigationBar()
}

fun Activity.hideStatusBar() {
    BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
    if (isApiLevelAbove(30)) {
        val controller = window.decorView.windowInsetsController
        // If the controller is null, the hide is skipped, while the colour set above still
        // applies.
        controller?.hide(WindowInsets.Type.statusBars())
    } else {
        BarUtils.setStatusBarVisibility(this, false)
    }
}

fun View.showNavBar(barColor:Int) {
    ViewLocator.getActivity(this).showNavBar(barColor)
}

fun View.showStatusBar(barColor:Int) {
    ViewLocator.getActivity(this).showStatusBar(barColor)
}

fun Window.hideNavigationBar() {
    if (isApiLevelAbove(30)) {
        decorView.windowInsetsController?.hide(android.view.WindowInsets.Type.navigationBars())
    } else {
        BarUtils.setNavBarVisibility(this, false)
    }
}

fun Activity.showNavBar(barColor:Int) {
    // If the window is null, nothing happens.
    window?.showNavBar(barColor)
}

fun Activity.showStatusBar(barColor:Int) {
    window?.showStatusBar(barColor)
}

fun Window.showNavBar(barColor:Int) {
    // The colour is set on both API paths before the bar is shown.
    BarUtils.setNavBarColor(this, barColor)
    if (isApiLevelAbove(30)) {
        decorView.windowInsetsController?.show(android.view.WindowInsets.Type.navigationBars())
    } else {
        BarUtils.setNavBarVisibility(this, true)
    }
}

fun Window.showStatusBar(barColor:Int) {
    BarUtils.setStatusBarColor(this, barColor)
    if (isApiLevelAbove(30)) {
        decorView.windowInsetsController?.show(android.view.WindowInsets.Type.statusBars())
    } else {
        BarUtils.setStatusBarVisibility(this, true)
    }
}

fun Window.hideStatusBar() {
    BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
    if (isApiLevelAbove(30)) {
        decorView.windowInsetsController?.hide(android.view.WindowInsets.Type.statusBars())
    } else {
        BarUtils.setStatusBarVisibility(this, false)
    }
}

fun DialogFragment.hideStatusBar() {
    // If the dialog or its window is null, for example before the dialog is created, this does
    // nothing.
    dialog?.window?.hideStatusBar()
}

/**
 *  Android 11 及其以上方法已废弃
 */
@Suppress("DEPRECATION")
fun Activity.setFullScreen() {
    // This assigns the whole flag set, which drops any systemUiVisibility flags set earlier.
    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            or View.SYSTEM_UI_FLAG_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
}

fun Activity.setNavBarColor(@ColorInt barColor: Int) {
    BarUtils.setNavBarColor(this, barColor)
}

/**
 *  Android 11 及其以上方法已废弃
 */
@Suppress("DEPRECATION")
fun Activity.setSystemBarsBehavior() {
    if (isApiLevelAbove(30)) {
        val controller = window.decorView.windowInsetsController
        // Hidden bars reappear temporarily when the user swipes from the screen edge.
        controller?.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    } else {
        // The sticky flag is ORed in, so flags already set are kept.
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }
}
