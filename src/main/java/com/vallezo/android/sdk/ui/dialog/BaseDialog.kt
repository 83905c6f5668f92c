/*
 * Dialog base that, when a subclass turns on reloadLayoutOnConfigurationChanged, listens for
 * configuration changes while attached and calls updateViewSize after a 100 ms delay.
 */
package com.vallezo.android.sdk.ui.dialog

import android.app.Dialog
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration

abstract class BaseDialog : Dialog, ComponentCallbacks {
    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    /**
     * Lazy keeps a single Runnable instance, so removeCallbacks can find the one posted earlier.
     */
    val updateViewSizeLazy = lazy { Runnable { updateViewSize() } }
    val updateViewSizeAction: Runnable
    get() {
        return updateViewSizeLazy.value
    }
    open val reloadLayoutOnConfigurationChanged = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (reloadLayoutOnConfigurationChanged) {
            context.registerComponentCallbacks(this)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Removing before posting collapses a burst of changes within 100 ms into one
        // updateViewSize call.
        window?.decorView?.removeCallbacks(updateViewSizeAction)
        window?.decorView?.postDelayed(updateViewSizeAction, 100)
    }

    override fun onLowMemory() {

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (reloadLayoutOnConfigurationChanged) {
            context.unregisterComponentCallbacks(this)
            window?.decorView?.removeCallbacks(updateViewSizeAction)
        }
    }

    open fun updateViewSize() {}
}
