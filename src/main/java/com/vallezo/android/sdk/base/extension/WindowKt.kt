/*
 * Extensions on Window that control system bars: hiding navigation, setting bar colors through
 * BarUtils, choosing light or dark bar icons through the insets controller, and editing layout
 * params.
 */
package com.vallezo.android.sdk.base.extension

import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.blankj.utilcode.util.BarUtils

fun Window.hideNavigationBar() {
    // The first call only hides navigation; the listener then applies the full immersive sticky
    // flags on every visibility change.
    this.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    this.decorView.setOnSystemUiVisibilityChangeListener {
        // Re-apply immersive flags whenever the system UI visibility changes
        this.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }
}

fun Window.setStatusBarTransparent() {
    BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
}

fun Window.setNavBarColor(color: Int) {
    BarUtils.setNavBarColor(this, color)
}

/**
 * The block changes the current params, and they are then assigned back so the window applies
 * them.
 */
fun Window.setAttributes(block: (WindowManager.LayoutParams) -> Unit) {
    val attributes = this.attributes.apply {
        block.invoke(this)
    }
    this.attributes = attributes
}


/**
 * One flag drives both bars; true requests dark icons for light backgrounds.
 */
fun Window.setSystemBarLightMode(isLightMode: Boolean = true) {
    val controller: WindowInsetsControllerCompat = WindowCompat.getInsetsController(this, decorView)
    controller.isAppearanceLightStatusBars = isLightMode
    controller.isAppearanceLightNavigationBars = isLightMode
}
