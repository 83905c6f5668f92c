/*
 * Places a Dialog's window on screen by writing gravity and an x/y offset into its window
 * attributes. setDialogLocation is the core step: showAtLocation and showCenterBottom work out
 * coordinates, call it and then show the dialog, and moveAboveKeyboard calls it to shift the
 * dialog when the keyboard would cover it. When asked, the location is also stored as a
 * WindowLocation tag on the decor view, which getSavedLocation and restoreDialogLocation read
 * back. Every function returns the dialog so calls can be chained.
 */
package com.vallezo.android.sdk.base.extension

import android.app.Dialog
import android.view.Gravity
import android.view.View
import com.vallezo.android.sdk.base.R
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.data.WindowLocation
import com.vallezo.android.sdk.base.utils.ResManager

fun <T : Dialog> T.getSavedLocation() : WindowLocation {
    // If no tag is set, or the tag is not a WindowLocation, a fresh WindowLocation() is returned.
    // The window!! throws if the dialog has no window.
    return this.window!!.decorView.getTag(R.id.pop_window_location) as? WindowLocation ?: WindowLocation()
}

fun <T : Dialog> T.moveAboveKeyboard(parent: View, keyboardHeight : Number) : T {
    val decorView = this.window!!.decorView
    val decorViewLocation = decorView.locationOnScreen
    val windowOffset = parent.windowOffset
    val screenSize = ResManager.screenContentSize
    // Space left under the dialog's bottom edge. For example, a screen height of 2000, a top of
    // 1200, an offset of 0 and a height of 400 leave 400, so a 600 px keyboard triggers the move.
    val spaceBottom = screenSize.height - (decorViewLocation[1] + windowOffset.height + decorView.measuredHeight)
    if (spaceBottom < keyboardHeight.toInt()) {
        val x = decorViewLocation[0] + windowOffset.width + decorView.measuredWidth / 2 - screenSize.width/2
        // Puts the dialog's bottom on the keyboard's top edge: 2000 - 600 - 400 = 1000. With
        // CENTER_HORIZONTAL, x is the dialog centre's offset from the screen centre.
        val y = screenSize.height - keyboardHeight.toInt() - decorView.measuredHeight
        this.setDialogLocation(Gravity.CENTER_HORIZONTAL or Gravity.TOP, x, y)
    }
    return this
}

fun <T : Dialog> T.restoreDialogLocation(parent: View) : T {
    val savedLocation = this.getSavedLocation()
    this.setDialogLocation(savedLocation.gravity, savedLocation.x, savedLocation.y,  savedLocation.dx, savedLocation.dy)
    return this
}

/**
 * The base x/y and dx/dy are kept apart, so a later restore applies the same sum again.
 */
fun <T : Dialog> T.saveDialogLocation(gravity: Int, x: Number, y: Number,  dx: Number = 0, dy: Number = 0) : T {
    this.window!!.decorView.setTag(R.id.pop_window_location, WindowLocation().apply {
        this.gravity = gravity
        this.x = x.toInt()
        this.y = y.toInt()
        this.dx = dx.toInt()
        this.dy = dy.toInt()
    })
    return this
}

fun <T : Dialog> T.setDialogLocation(gravity: Int, x: Number, y: Number,  dx: Number = 0, dy: Number = 0, saveLocation : Boolean = false) : T {
    // With no window, nothing is positioned or saved, and the dialog is still returned.
    this.window?.run {
        val params = this.attributes
        params.gravity = gravity
        params.x = x.toInt() + dx.toInt()
        params.y = y.toInt() + dy.toInt()
        this.attributes = params
        if (saveLocation) {
            this@setDialogLocation.saveDialogLocation(gravity, x, y, dx, dy)
        }
    }
    return this
}

fun <T : Dialog> T.showAtLocation(gravity: Int, x: Number, y: Number,  dx: Number, dy: Number, saveLocation : Boolean = false) : T {
    this.setDialogLocation(gravity, x, y, dx, dy, saveLocation)
    show()
    return this
}

fun <T : Dialog> T.showCenterBottom(parent: View, anchor : View = parent, dx: Number = 0, dy: Number = 0, saveLocation : Boolean = false) : T {
    val location = anchor.locationOnScreen
    val offset = parent.windowOffset
    val size : Size = parent.activitySize
    // The anchor's centre is turned into an offset from the activity centre, and y is the anchor's
    // bottom edge. For example, an anchor at 100 that is 200 wide, in a 1080 wide activity, gives
    // 100 + 100 - 540 = -340.
    val x = location[0] + anchor.measuredWidth/2 + offset.width - size.width/2
    val y = location[1] + offset.height + anchor.measuredHeight
    this.showAtLocation(Gravity.CENTER_HORIZONTAL or Gravity.TOP, x, y, dx, dy, saveLocation)
    return this
}
