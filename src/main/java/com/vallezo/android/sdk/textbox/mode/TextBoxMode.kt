package com.vallezo.android.sdk.textbox.mode

import androidx.core.math.MathUtils
import com.vallezo.android.sdk.textbox.data.EditorLayoutInfo
import com.vallezo.android.sdk.textbox.data.TextBoxModeType
import com.vallezo.android.sdk.textbox.databinding.LayoutTextBoxBinding
import com.vallezo.android.sdk.textbox.editor.IEditor
import com.vallezo.android.sdk.textbox.widget.TextBoxView

/**
 * control the behavior of textbox after resize, horizontal changed, or text input.
 * */
abstract class TextBoxMode(val textBox: TextBoxView) {

    abstract val type: TextBoxModeType

    val editor: IEditor get() = textBox.editor

    /**
     * The limit is converted to unscaled units and truncated. For example, 601 at scale 2 gives
     * 300.
     */
    val originLimitHeight: Int
        get() = (editor.limitRect.height() / textBox.editorScaleY).toInt()

    val originLimitWidth: Int
        get() = (editor.limitRect.width() / textBox.editorScaleX).toInt()

    val viewBinding: LayoutTextBoxBinding get() = textBox.viewBinding

    /**
     * allow height expanded.
     * */
    open fun canUpdateEditorHeight(newHeight: Int): Boolean {
        // Strictly greater, so a value equal to the minimum is rejected.
        return newHeight > textBox.editorMinHeight
    }

    /**
     * allow width expanded.
     * */
    open fun canUpdateEditorWidth(newWidth: Int): Boolean {
        return newWidth > textBox.editorMinWidth
    }

    /**
     * Return editorView width constraint
     * */
    open val editorContentWidth: Float get() = textBox.editorViewWidth

    /**
     * Return editorView height constraint
     * */
    open val editorContentHeight: Float get() = textBox.editorViewHeight

    open val renderHeight: Int get() = textBox.editorScaleHeightInt

    open val renderWidth: Int get() = textBox.editorScaleWidthInt

    /**
     * after horizontal changed.
     * update view, handle, etc.
     * */
    abstract fun onOrientationChanged(isVertical: Boolean)

    /**
     * After(before happens) text changed, update minimumWidth and minimumHeight
     * */
    open fun resetMinimumSize(newAdded: Boolean, width: Int, height: Int) {
        // Both minimums are cleared so the view can shrink back to its content.
        textBox.editorView.minimumHeight = 0
        textBox.editorView.minimumWidth = 0
    }

    /**
     * When editor content width changed, check if resize textbox view width is needed, and handle it.
     *
     * @return whether resizing is executed.
     * */
    open fun resizeEditorWidth(sizeInfo: EditorLayoutInfo): Boolean {
        if (!shouldResizeWidth(sizeInfo)) {
            return false
        }
        val minimumWidth = textBox.editorView.minimumWidth
        // For example, content 500 with min 100 and limit 400 gives 400, and content 50 gives 100.
        val targetX = MathUtils.clamp(sizeInfo.getContentWidth(textBox.context), minimumWidth, originLimitWidth)
        return editor.adjustEditorWidth(sizeInfo, targetX)
    }

    /**
     * When editor content height changed, check if resize textbox view height is needed, and handle it.
     *
     * @return whether resizing is executed.
     * */
    open fun resizeEditorHeight(sizeInfo: EditorLayoutInfo): Boolean {
        if (!shouldResizeHeight(sizeInfo)) {
            return false
        }
        val minimumHeight = textBox.editorView.minimumHeight
        val targetY = MathUtils.clamp(sizeInfo.getContentHeight(textBox.context), minimumHeight, originLimitHeight)
        return editor.adjustEditorHeight(sizeInfo, targetY)
    }

    /**
     * For width resizing
     *
     * @return true if the limit rect is not empty and the requested content width is positive, false otherwise.
     * */
    fun shouldResizeWidth(sizeInfo: EditorLayoutInfo): Boolean {
        // An empty limit rect gives no bound to clamp against, so nothing is resized.
        if (editor.limitRect.isEmpty) {
            return false
        }
        // A zero or negative content size is ignored rather than clamped up to the minimum.
        if (sizeInfo.getContentWidth(textBox.context) <= 0) {
            return false
        }
        return true
    }

    /**
     * For height resizing
     *
     * @return true if the limit rect is not empty and the requested content height is positive, false otherwise.
     * */
    fun shouldResizeHeight(sizeInfo: EditorLayoutInfo): Boolean {
        if (editor.limitRect.isEmpty) {
            return false
        }
        if (sizeInfo.getContentHeight(textBox.context) <= 0) {
            return false
        }
        return true
    }

}
