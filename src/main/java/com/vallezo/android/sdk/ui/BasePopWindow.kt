package com.vallezo.android.sdk.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.PopupWindow

/**
 * Popup that is focusable and closes on an outside touch by default, and calls onShow with its
 * anchor each time it is shown. Subclasses set their own content view and size.
 */
open class BasePopWindow(context: Context) : PopupWindow(context) {

    init {
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Runs after the popup was shown at or next to anchor.
     */
    open fun onShow(anchor: View) {
    }

    /**
     * Shows the popup above anchor: its bottom edge on the anchor's top edge, moved by the offsets.
     * A popup without a fixed height is measured first.
     */
    open fun showAsUp(anchor: View, xOffset: Int, yOffset: Int, gravity: Int) {
        val popupHeight = if (height > 0) {
            height
        } else {
            contentView?.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            contentView?.measuredHeight ?: 0
        }
        showAsDropDown(anchor, xOffset, yOffset - anchor.height - popupHeight, gravity)
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        onShow(anchor)
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        onShow(parent)
    }
}
