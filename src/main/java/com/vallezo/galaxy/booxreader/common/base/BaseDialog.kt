/*
 * Dialog base that uses the commonDialog style by default and adds optional full-screen layout,
 * status-bar padding, notch display and EventBus notices. Subclasses turn features on by
 * overriding fitStatusBar and displayInNotch. onCreate makes the status bar transparent when
 * fitStatusBar is set, applies notch display and posts a shown DialogChangedEvent. dismiss posts
 * the hidden event before the dialog closes. setContentView registers every content view with
 * ThemeViewHolder and, with fitStatusBar, pads its top by the status bar height.
 */
package com.vallezo.galaxy.booxreader.common.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.blankj.utilcode.util.BarUtils
import com.vallezo.android.sdk.base.extension.setStatusBarTransparent
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.commom.event.DialogChangedEvent
import com.vallezo.android.sdk.device.DeviceFactory
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.extension.initReaderSystemBarLightMode
import com.vallezo.galaxy.booxreader.common.theme.ThemeViewHolder
import org.greenrobot.eventbus.EventBus

open class BaseDialog(context: Context, themeResId: Int = R.style.commonDialog) : com.vallezo.android.sdk.ui.dialog.BaseDialog(context, themeResId) {

    open val fitStatusBar = false
    open val displayInNotch = false
    /**
     * Null by default, in which case no DialogChangedEvent is posted; set it before onCreate to
     * get the shown event.
     */
    open var eventBus : EventBus? = null

    /**
     * Not called by this class; a null window makes it a no-op.
     */
    open fun setFullScreen() {
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        ThemeViewHolder.addView(view)
        if (fitStatusBar) {
            val statusBarHeight = BarUtils.getStatusBarHeight()
            // Replaces any top padding from the layout, while left, right and bottom padding are
            // kept.
            view.setPadding(view.paddingLeft, statusBarHeight, view.paddingRight, view.paddingBottom)
        }
    }
    open fun setDisplayInNotch() {
        val window = window ?: return
        // Applies only in a landscape window and only when the device reports a notch.
        if (displayInNotch && ResManager.isLandscapeWindows()) {
            val device = DeviceFactory.getNotchDevice()
            if (device.hasNotch(context)) {
                device.setDisplayInNotch(window)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (fitStatusBar) {
            window?.setStatusBarTransparent()
            window?.initReaderSystemBarLightMode()
        }
        setDisplayInNotch()
        windowChangeEvent(true)
    }

    override fun dismiss() {
        // The hidden event is posted on every dismiss call, before super.dismiss closes the
        // dialog.
        windowChangeEvent(false)
        super.dismiss()
    }

    open fun windowChangeEvent(show: Boolean = true) {
        eventBus?.post(DialogChangedEvent(show))
    }
}
