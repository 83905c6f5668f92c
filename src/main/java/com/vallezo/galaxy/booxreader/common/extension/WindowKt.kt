/*
 * Limits touch handling to one view's on-screen area and sets system bar light mode from the
 * reader's night mode. On each global layout of the decor view, the region's visible rectangle is
 * read again and a new touch listener is set on the decor view. That listener forwards touches
 * inside the region to the given callback and consumes the rest.
 */
package com.vallezo.galaxy.booxreader.common.extension

import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import com.vallezo.android.sdk.base.extension.globalVisibleRect
import com.vallezo.android.sdk.base.extension.setSystemBarLightMode
import com.vallezo.android.sdk.base.extension.toRectF
import com.vallezo.galaxy.booxreader.read.data.NightModeMenuType
import com.vallezo.galaxy.booxreader.read.extension.DocThemeStyleExtension
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager

/**
 * 重写touch处理方法，过滤位于区域外的点击事件
 */
fun Window.dispatchTouchEvent(receiver: Window.Callback, viewRegion: View) {
    val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        installRegionTouchFilter(viewRegion, this@dispatchTouchEvent, receiver)
    }
    decorView.viewTreeObserver.addOnGlobalLayoutListener(
        onGlobalLayoutListener
    )
}

private fun installRegionTouchFilter(
    viewRegion: View,
    window: Window,
    receiver: Window.Callback
) {
    // The rectangle is taken once here and stays fixed until the next global layout replaces the
    // listener; a null conversion throws.
    val visibleRect = viewRegion.globalVisibleRect().toRectF()!!
    window.decorView.setOnTouchListener { _, event ->
        filterTouchEvent(visibleRect, receiver, event)
    }
}

private fun filterTouchEvent(
    visibleRect: RectF,
    receiver: Window.Callback,
    event: MotionEvent,
): Boolean {
    if (visibleRect.contains(event.x, event.y)) {
        // 内部区域的点击事件不拦截
        receiver.dispatchTouchEvent(event)
        // Returning false lets the decor view go on with its own handling after the event is
        // forwarded.
        return false
    }
    // 外部区域的点击事件拦截掉
    return true
}

fun Window.initReaderSystemBarLightMode() {
    updateSystemBarLightMode(ReaderConfigManager.getReaderNightMode())
}

fun Window.updateSystemBarLightMode(mode: NightModeMenuType) {
    // Light system bars for any theme that is not night, dark ones for night.
    setSystemBarLightMode(!DocThemeStyleExtension.isNightTheme(mode))
}
