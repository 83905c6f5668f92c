/*
 * Positions and shows PopupWindow instances relative to a parent or anchor view by turning
 * on-screen coordinates into offsets for showAtLocation under a chosen gravity. Most show helpers
 * add the parent's window offset to the anchor's screen location and pass the result to
 * showInParent. showInParent shows the popup and stores the gravity, x and y as tags on the
 * content view. updateLeftAbove reads those tags back, so it does nothing until one of those calls
 * has run.
 */
package com.vallezo.android.sdk.base.extension

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.ViewGroup
import android.widget.PopupWindow

import com.vallezo.android.sdk.base.R
import com.vallezo.android.sdk.base.data.DockPoint
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.utils.ResManager

fun <T : PopupWindow> T.showActionPopup(view: View, visibleRect: Rect, dx: Int = 0, dy: Int = 0) {
    showActionPopup(view, visibleRect, dx, dy, view)
}

fun <T : PopupWindow> T.showActionPopup(view: View, visibleRect: Rect, dx: Int = 0, dy: Int = 0, windowProviderView: View) {
    // The content is measured without limits to get its natural height. If the popup docked at
    // TOP_RIGHT would end below visibleRect, it is re-docked at BOTTOM_RIGHT instead. For example,
    // y 900 plus height 300 is 1200, which is past a bottom of 1100, so it flips.
    contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    val popupMenuHeight = contentView.measuredHeight
    var windowLocation = PopupLocator.getWindowLocation(this, view, DockPoint.TOP_RIGHT, DockPoint.TOP_RIGHT, dx, dy, windowProviderView)
    if (windowLocation.y + popupMenuHeight > visibleRect.bottom) {
        windowLocation = PopupLocator.getWindowLocation(this, view, DockPoint.BOTTOM_RIGHT, DockPoint.BOTTOM_RIGHT, dx, dy, windowProviderView)
    }
    PopupLocator.show(this, windowLocation, view)
}

fun View.getActivitySize(): Size {
    return Size(rootView.measuredWidth, rootView.measuredHeight)
}

/**
 * Window location minus screen location is the shift between the two coordinate systems. For
 * example, a view at window y 100 inside a window placed at screen y 1000 gives an offset of
 * -1000. Adding that to a screen coordinate yields a window coordinate.
 */
fun View.getWindowOffset(): Size {
    val pointScreen = getLocationOnScreen()

    val pointWindow = getLocationInWindow()
    val contentWidth = pointWindow[0] - pointScreen[0]

    val contentHeight = pointWindow[1] - pointScreen[1]
    return Size(contentWidth, contentHeight)
}

fun <T : PopupWindow> T.moveAboveKeyboard(parent: View, keyboardHeight: Number): T {
    val container = contentView.parent as View
    val location = container.getLocationOnScreen()
    val windowOffset = parent.getWindowOffset()
    val realSize = ResManager.getScreenContentSize()
    // This is true when the space below the container's bottom edge is smaller than the keyboard
    // height. The update then sets y so the bottom sits on the keyboard top (screen 2000, keyboard
    // 800, height 300 gives y 900). It sets x to the container centre measured from the screen's
    // horizontal middle. Passing -1, -1 keeps the current size.
    if (realSize.height - (location[1] + windowOffset.height + container.measuredHeight) < keyboardHeight.toInt()) {
        this.update(location[0] + windowOffset.width + container.measuredWidth / 2 - realSize.width / 2,
                realSize.height - keyboardHeight.toInt() - container.measuredHeight,
                -1, -1, true)
    }
    return this
}

fun <T : PopupWindow> T.saveWindowLocation(gravity: Int, x: Number, y: Number): T {
    // These tags are what updateLeftAbove reads later, so they must be set by every show path that
    // is to be updated.
    contentView.setTag(R.id.pop_window_gravity, gravity)
    contentView.setTag(R.id.pop_window_x, x)
    contentView.setTag(R.id.pop_window_y, y)
    return this
}

fun <T : PopupWindow> T.setFullscreen(): T {
    contentView.systemUiVisibility = (SYSTEM_UI_FLAG_LAYOUT_STABLE
            or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
            or SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
            or SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    return this
}

fun <T : PopupWindow> T.showFullScreen(parent: View): T {
    width = ViewGroup.LayoutParams.MATCH_PARENT
    height = ViewGroup.LayoutParams.MATCH_PARENT
    showInParent(parent, Gravity.NO_GRAVITY, 0, 0)
    return this
}

fun <T : PopupWindow> T.showInParent(parent: View, gravity: Int, x: Number, y: Number): T {
    showAtLocation(parent, gravity, x.toInt(), y.toInt())
    saveWindowLocation(gravity, x, y)
    return this
}

fun <T : PopupWindow> T.showLeftAbove(parent: View, anchor: View = parent, dx: Number = 0, dy: Number = 0): T {
    val anchorPosition = anchor.getLocationOnScreen()
    val windowOffset = parent.getWindowOffset()
    val activitySize = parent.getActivitySize()
    val x = anchorPosition[0] + windowOffset.width + dx.toInt()
    // With BOTTOM gravity, y counts up from the window bottom. An anchor at window y 1500 in an
    // 1800-high window gives 300, which places the popup's bottom edge at the anchor's top.
    val y = activitySize.height - (anchorPosition[1] + windowOffset.height) + dy.toInt()
    showInParent(parent, Gravity.LEFT or Gravity.BOTTOM, x, y)

    return this
}

fun <T : PopupWindow> T.showLeftAsideAndTopAlign(parent: View, anchor: View = parent, dx: Number = 0, dy: Number = 0): T {
    val anchorPosition = anchor.getLocationOnScreen()
    val windowOffset = parent.getWindowOffset()
    val realSize = ResManager.getScreenRealSize()
    val x = anchorPosition[0] + windowOffset.width
    // With RIGHT gravity, x counts from the right edge. A width of 1080 and an anchor left edge of
    // 600 give 480, so the popup's right edge meets the anchor's left edge.
    val relativeX = realSize.width - x + dx.toInt()
    val y = anchorPosition[1] + windowOffset.height + dy.toInt()
    showInParent(parent, Gravity.RIGHT or Gravity.TOP, relativeX, y)

    return this
}

fun <T : PopupWindow> T.showLeftBottom(parent: View, anchor: View = parent, dx: Number = 0, dy: Number = 0): T {
    val anchorPosition = anchor.getLocationOnScreen()
    val windowOffset = parent.getWindowOffset()
    val x = anchorPosition[0] + windowOffset.width + dx.toInt()
    val y = anchorPosition[1] + windowOffset.height + dy.toInt()
    showInParent(parent, Gravity.LEFT or Gravity.TOP, x, y)

    return this
}

fun <T : PopupWindow> T.showLeftOrRightAsideAndTopAlign(parent: View, anchor: View = parent, dx: Number = 0, dy: Number = 0): T {
    val activityPosition = parent.rootView.getLocationOnScreen()
    val anchorPosition = anchor.getLocationOnScreen()
    // leftIn is the room from the root's left edge to the anchor, and rightIn is the room from the
    // anchor's right edge to the parent's right edge. The popup goes on the larger side, and a tie
    // picks the right.
    val leftIn: Int = anchorPosition[0] - activityPosition[0]
    val rightIn: Int = (activityPosition[0] + parent.measuredWidth) - (anchorPosition[0] + anchor.measuredWidth)
    if (leftIn > rightIn) {
        showLeftAsideAndTopAlign(parent, anchor, dx, dy)
    } else {
        showRightAsideAndTopAlign(parent, anchor, dx, dy)
    }
    return this
}

fun <T : PopupWindow> T.showRightAsideAndTopAlign(parent: View, anchor: View = parent, dx: Number = 0, dy: Number = 0): T {
    val anchorPosition = anchor.getLocationOnScreen()
    val windowOffset = parent.getWindowOffset()
    // Adding the anchor width puts the popup's left edge at the anchor's right edge.
    val x = anchorPosition[0] + windowOffset.width + anchor.measuredWidth + dx.toInt()
    val y = anchorPosition[1] + windowOffset.height + dy.toInt()
    showInParent(parent, Gravity.LEFT or Gravity.TOP, x, y)

    return this
}

fun <T : PopupWindow> T.showRightBottom(parent: View, anchor: View = parent, dx: Number = 0, dy: Number = 0): T {
    val anchorPosition = anchor.getLocationOnScreen()
    val windowOffset = parent.getWindowOffset()
    // The popup's top-left corner lands on the anchor's bottom-right corner.
    val x = anchorPosition[0] + anchor.measuredWidth + windowOffset.width + dx.toInt()
    val y = anchorPosition[1] + anchor.measuredHeight + windowOffset.height + dy.toInt()
    showInParent(parent, Gravity.LEFT or Gravity.TOP, x, y)

    return this
}

fun <T : PopupWindow> T.updateLeftAbove(parent: View, dy: Int) {
    // A missing gravity tag means no show call stored a location, so there is nothing to update.
    val gravity = contentView.getTag(R.id.pop_window_gravity)
    if (gravity == null) {
        return
    }

    val anchorPosition = parent.getLocationOnScreen()
    val windowOffset = parent.getWindowOffset()
    val activitySize = parent.getActivitySize()
    val tagGravity = contentView.getTag(R.id.pop_window_gravity) as Int
    val x = contentView.getTag(R.id.pop_window_x) as Int
    // y is recomputed from the parent's top, not from the original anchor, using the same
    // bottom-relative formula as showLeftAbove. The saved x is kept as it was.
    val y = activitySize.height - (anchorPosition[1] + windowOffset.height) + dy
    saveWindowLocation(tagGravity, x, y)
    update(x, y, this.width, this.height)
}
