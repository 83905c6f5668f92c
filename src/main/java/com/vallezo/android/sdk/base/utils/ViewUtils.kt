/*
 * Turns a view's visible area and window position into plain values.
 */
package com.vallezo.android.sdk.base.utils

import android.graphics.Rect
import android.graphics.RectF
import android.view.View

object ViewUtils {
    /**
     * Returns an empty RectF when RectUtils yields null.
     */
    fun View.getLocalVisibleRectF(): RectF {
        return RectUtils.toRectF(Rect().also {
            this.getLocalVisibleRect(it)
        }) ?: RectF()
    }

    /**
     * Returns the view's top-left corner as [x, y] in window coordinates.
     */
    fun getLocationInWindow(view: View): IntArray {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        return location
    }
}
