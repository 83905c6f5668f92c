/*
 * Places a small dialog for a tapped link next to the reader selection it came from. Subclasses
 * supply the content view and its measured width and height. onCreate sets that view, then
 * setWindowParams caps the width, asks for the height at that width, and positions the window
 * around the selection's screen bounds. readerViewTop and the click listener are read during
 * onCreate, so callers must set them before the dialog is shown.
 */
package com.vallezo.galaxy.booxreader.read.view.dialog

import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.vallezo.android.sdk.base.extension.expand
import com.vallezo.android.sdk.base.utils.RectUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.base.BaseDialog

abstract class LinkDialog(context: Context,
                          val selection: ReaderSelection,
                          val pointF: PointF) : BaseDialog(context) {
    var clickListener: View.OnClickListener? = null
    /**
     * Offset added to selection coordinates to turn them into screen coordinates; it is read
     * through selectionBounds inside onCreate.
     */
    var readerViewTop: Int = 0

    abstract val contentView: View
    abstract val textWidth: Int
    abstract val viewWidth: Int
    abstract fun getViewHeight(viewWidth: Int): Int

    val originText: String
        get() = selection.originText()
    val text: String
        get() = selection.text()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentView)
        setWindowParams()
    }

    fun setOnClickListener(listener: View.OnClickListener) {
        clickListener = listener
    }

    val maxWidth: Int
        get() {
            val maxWidthRatio = ResManager.getFloat(com.vallezo.android.sdk.ui.R.dimen.dialog_size_ratio)
            // The cap is a fraction of the screen width, e.g. a ratio of 0.8 on a 1000px screen
            // gives 800px.
            return (ResManager.getScreenWidth() * maxWidthRatio).toInt()
        }

    // Falls back to a 1px rect at the touch point when the selection has no rectangles.
    val selectionBounds: RectF
        get() {
            val margin = ResManager.getDimens(com.vallezo.galaxy.booxreader.R.dimen.dp_6)
            val bounds = RectUtils.boundingRect(selection.rectangles())
            if (bounds.isEmpty) {
                bounds.left = pointF.x + 1
                bounds.right = bounds.left + 1
                bounds.top = pointF.y + readerViewTop
                bounds.bottom = bounds.top + 1
            } else {
                // Rectangles only need the reader view's top offset to reach screen coordinates;
                // the margin then pads every side and the top is clamped to zero.
                bounds.offset(0f, readerViewTop.toFloat())
            }
            bounds.expand(margin.toFloat(), margin.toFloat())
            if (bounds.top < 0) {
                bounds.top = 0f
            }
            return bounds
        }

    open fun setWindowParams() {
        val w = window ?: return
        val dialogWidth = viewWidth
        val maxWidth = maxWidth
        val attrs = w.attributes
        w.setGravity(Gravity.START or Gravity.TOP)
        // Height is measured at the capped width, so long text wraps to fit instead of
        // overflowing.
        attrs.width = dialogWidth.coerceAtMost(maxWidth)
        attrs.height = getViewHeight(attrs.width)

        val screenHeight = ResManager.getScreenHeight().toInt()
        val screenWidth = ResManager.getScreenWidth().toInt()
        val bounds = selectionBounds
        // A capped dialog is centred on screen; otherwise it is centred on the selection but kept
        // inside the centred maxWidth band. E.g. screen 1000 and maxWidth 800 give minX 100; a
        // 300px dialog over centerX 150 has left 0 and snaps to x 100, while over centerX 900 it
        // would reach 1150 and moves to x 600.
        if (attrs.width == maxWidth) {
            attrs.x = (screenWidth - attrs.width) / 2
        } else {
            val minX = (screenWidth - maxWidth) / 2
            val centerX = bounds.centerX().toInt()
            val halfDialogWidth = attrs.width / 2
            val left = centerX - halfDialogWidth
            when {
                left - minX < 0 -> attrs.x = minX
                centerX + halfDialogWidth + minX > screenWidth -> attrs.x = screenWidth - minX - attrs.width
                else -> attrs.x = left
            }
        }
        // Below the selection if it fits, else above it, else at the bottom of the screen.
        if (bounds.bottom + attrs.height <= screenHeight) {
            attrs.y = bounds.bottom.toInt()
        } else if (bounds.top - attrs.height >= 0.0f) {
            attrs.y = bounds.top.toInt() - attrs.height
        } else {
            attrs.y = screenHeight - attrs.height
        }

        w.setBackgroundDrawableResource(com.vallezo.galaxy.booxreader.R.drawable.shape_rectangle_background_color01_stroke1_radius5)
        w.attributes = attrs
    }

}
