/*
 * Lets the text box grow along an axis to fit its content but never shrink it on resize. Resize
 * requests pass the base checks, are clamped between the view's minimum and the unscaled limit,
 * and apply only when larger than the current view size. The move button sits top centre when
 * horizontal and bottom centre when vertical.
 */
package com.vallezo.android.sdk.textbox.mode

import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.math.MathUtils
import com.vallezo.android.sdk.textbox.data.EditorLayoutInfo
import com.vallezo.android.sdk.textbox.data.TextBoxModeType
import com.vallezo.android.sdk.textbox.widget.TextBoxView

/**
 * The size is fixed on one side，changed for other side, after resize.
 * Fixed height in horizontal mode by default.
 * Fixed width in vertical mode by default.
 * */
class SemiAdaptiveMode(textBox: TextBoxView) : TextBoxMode(textBox) {

    override val type: TextBoxModeType
        get() = TextBoxModeType.SEMI_ADAPTIVE

    /**
     * Example with minimum 40 and content height 120: 100 is allowed only when vertical, 130
     * always, 40 never.
     */
    override fun canUpdateEditorHeight(newHeight: Int): Boolean {
        if (newHeight <= textBox.getEditorMinHeight()) {
            return false
        }
        if (newHeight <= editor.getEditorContentHeight()) {
            return textBox.isVertical()
        }
        return true
    }

    /**
     * Mirror of the height check: a width at or under the content width is allowed only when
     * horizontal.
     */
    override fun canUpdateEditorWidth(newWidth: Int): Boolean {
        if (newWidth <= textBox.getEditorMinWidth()) {
            return false
        }
        if (newWidth <= editor.getEditorContentWidth()) {
            return !textBox.isVertical()
        }
        return true
    }

    /**
     * Dividing by scale gives the unscaled size, e.g. 240 at scale 2 gives 120.
     */
    override val editorContentHeight: Float
        get() = (textBox.getEditor().getEditorContentHeight() / textBox.getEditorScaleY())

    override val editorContentWidth: Float
        get() = (textBox.getEditor().getEditorContentWidth() / textBox.getEditorScaleX())

    override fun onOrientationChanged(isVertical: Boolean) {
        // 更新move按钮位置
        val layoutParams = (viewBinding.btnMove.layoutParams as FrameLayout.LayoutParams)
        if (textBox.isVertical()) {
            layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        } else {
            layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        }
        // Reassigning the params makes the button request a new layout with the gravity.
        viewBinding.btnMove.layoutParams = layoutParams
    }

    override fun resizeEditorHeight(sizeInfo: EditorLayoutInfo): Boolean {
        if (!shouldResizeHeight(sizeInfo)) {
            return false
        }
        val minimumHeight = textBox.getEditorView().minimumHeight
        val targetY = MathUtils.clamp(sizeInfo.getContentHeight(textBox.context), minimumHeight, originLimitHeight)
        // A clamped target of 150 against a current height of 180 returns false.
        if (targetY <= textBox.getEditorViewHeight()) {
            return false
        }
        return editor.adjustEditorHeight(sizeInfo, targetY)
    }

    override fun resizeEditorWidth(sizeInfo: EditorLayoutInfo): Boolean {
        if (!shouldResizeWidth(sizeInfo)) {
            return false
        }
        val minimumWidth = textBox.getEditorView().minimumWidth
        val targetX = MathUtils.clamp(sizeInfo.getContentWidth(textBox.context), minimumWidth, originLimitWidth)
        if (targetX <= textBox.getEditorViewWidth()) {
            return false
        }
        return editor.adjustEditorWidth(sizeInfo, targetX)
    }

}
