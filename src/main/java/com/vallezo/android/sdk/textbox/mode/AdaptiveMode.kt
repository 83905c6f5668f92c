/*
 * Sizes the text box so one side follows the editor's content and the other keeps the view's size,
 * chosen by orientation: horizontal takes its height from the content, vertical its width.
 * Orientation changes show the left and right handles when horizontal, the top and bottom ones
 * when vertical, and then move the move button.
 */
package com.vallezo.android.sdk.textbox.mode

import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.view.GravityCompat
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.textbox.data.TextBoxModeType
import com.vallezo.android.sdk.textbox.widget.TextBoxView
import kotlin.math.roundToInt

/**
 * Resizes after height/width Changed.
 * */
class AdaptiveMode(textBox: TextBoxView) : TextBoxMode(textBox) {

    override val type: TextBoxModeType
        get() = TextBoxModeType.ADAPTIVE

    /**
     * Horizontal example: content height 300 at scale Y 1.5 gives 200, the unscaled height;
     * vertical returns the view height. The mismatch check only logs.
     */
    override val editorContentHeight: Float
        get() {
            val contentView = editor.getEditorView()
            val contentHeight = editor.getEditorContentHeight()
            if (contentHeight != textBox.getEditorScaleHeight()) {
                val viewHeight = contentView.height
                Debug.d(
                    AdaptiveMode::class.java,
                    "editor content height: $contentHeight, view height: $viewHeight"
                )
            }
            return if (textBox.isVertical()) {
                textBox.getEditorViewHeight()
            } else {
                contentHeight / textBox.getEditorScaleY()
            }
        }

    /**
     * Mirror of editorContentHeight with axes swapped: vertical divides by scale X, horizontal
     * returns the view width.
     */
    override val editorContentWidth: Float
        get() {
            val contentView = editor.getEditorView()
            val contentWidth = editor.getEditorContentWidth()
            if (contentWidth != textBox.getEditorScaleWidth()) {
                val viewWidth = contentView.width
                Debug.d(
                    AdaptiveMode::class.java,
                    "editor content width: $contentWidth, view width: $viewWidth"
                )
            }
            return if (textBox.isVertical()) {
                contentWidth / textBox.getEditorScaleX()
            } else {
                textBox.getEditorViewWidth()
            }
        }

    /**
     * Keeps the scaled content height rather than dividing by scale; roundToInt sends ties upward,
     * so 120.5 becomes 121.
     */
    override val renderHeight: Int
        get() = if (textBox.isVertical()) {
            textBox.getEditorScaleHeightInt()
        } else {
            // rounded with kotlin standard
            editor.getEditorContentHeight().roundToInt()
        }

    override val renderWidth: Int
        get() = if (textBox.isVertical()) {
            editor.getEditorContentWidth().roundToInt()
        } else {
            textBox.getEditorScaleWidthInt()
        }

    override fun onOrientationChanged(isVertical: Boolean) {
        setViewVisibleOrGone(view = viewBinding.selectionLeftHandle, isVisible = !isVertical)
        setViewVisibleOrGone(view = viewBinding.selectionRightHandle, isVisible = !isVertical)
        setViewVisibleOrGone(view = viewBinding.selectionTopHandle, isVisible = isVertical)
        setViewVisibleOrGone(view = viewBinding.selectionBottomHandle, isVisible = isVertical)
        updateMoveButtonGravity()
    }

    /**
     * Only the content-driven axis can get a minimum, and only when newAdded: horizontal with
     * height 80 sets minimumHeight 80 and minimumWidth 0, and without newAdded both become 0.
     */
    override fun resetMinimumSize(newAdded: Boolean, width: Int, height: Int) {
        val editorView = textBox.getEditorView()
        if (textBox.isVertical()) {
            editorView.minimumHeight = 0
            editorView.minimumWidth = if (newAdded) width else 0
        } else {
            editorView.minimumWidth = 0
            editorView.minimumHeight = if (newAdded) height else 0
        }
    }

    /**
     * Vertical pins the move button to the bottom start corner, horizontal to the top end corner.
     */
    fun updateMoveButtonGravity() {
        val layoutParams = (viewBinding.btnMove.layoutParams as FrameLayout.LayoutParams)
        if (textBox.isVertical()) {
            layoutParams.gravity = GravityCompat.START or Gravity.BOTTOM
        } else {
            layoutParams.gravity = GravityCompat.END or Gravity.TOP
        }
    }

}
