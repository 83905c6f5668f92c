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

    val editor: IEditor get() = textBox.getEditor()

    /**
     * The limit is converted to unscaled units and truncated. For example, 601 at scale 2 gives
     * 300.
     */
    val originLimitHeight: Int
        get() = (editor.getLimitRect().height() / textBox.getEditorScaleY()).toInt()

    val originLimitWidth: Int
        get() = (editor.getLimitRect().width() / textBox.getEditorScaleX()).toInt()

    val viewBinding: LayoutTextBoxBinding get() = textBox.getViewBinding()

    /**
     * allow height expanded.
     * */
    open fun canUpdateEditorHeight(newHeight: Int): Boolean {
        // Strictly greater, so a value equal to the minimum is rejected.
        return newHeight > textBox.getEditorMinHeight()
    }

    /**
     * allow width expanded.
     * */
    open fun canUpdateEditorWidth(newWidth: Int): Boolean {
        return newWidth > textBox.getEditorMinWidth()
    }

    /**
     * Return editorView width constraint
     * */
    open val editorContentWidth: Float get() = textBox.getEditorViewWidth()

    /**
     * Return editorView height constraint
     * */
    open val editorContentHeight: Float get() = textBox.getEditorViewHeight()

    open val renderHeight: Int get() = textBox.getEditorScaleHeightInt()

    open val renderWidth: Int get() = textBox.getEditorScaleWidthInt()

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
        textBox.getEditorView().minimumHeight = 0
        textBox.getEditorView().minimumWidth = 0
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
        val minimumWidth = textBox.getEditorView().minimumWidth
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
        val minimumHeight = textBox.getEditorView().minimumHeight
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
        if (editor.getLimitRect().isEmpty) {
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
        if (editor.getLimitRect().isEmpty) {
            return false
        }
        if (sizeInfo.getContentHeight(textBox.context) <= 0) {
            return false
        }
        return true
    }

}
