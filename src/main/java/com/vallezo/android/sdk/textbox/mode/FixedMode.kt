/*
 * Keeps the text box at its set size: both resize hooks return false without calling the editor,
 * so content changes never grow it, and orientation changes do nothing here.
 */
package com.vallezo.android.sdk.textbox.mode

import com.vallezo.android.sdk.textbox.data.EditorLayoutInfo
import com.vallezo.android.sdk.textbox.data.TextBoxModeType
import com.vallezo.android.sdk.textbox.widget.TextBoxView

/**
 * The size is fixed, and never changes after resize.
 * */
class FixedMode(textBox: TextBoxView) : TextBoxMode(textBox) {

    override val type: TextBoxModeType
        get() = TextBoxModeType.FIXED

    override fun onOrientationChanged(isVertical: Boolean) {

    }

    override fun resizeEditorHeight(sizeInfo: EditorLayoutInfo): Boolean {
        return false
    }

    override fun resizeEditorWidth(sizeInfo: EditorLayoutInfo): Boolean {
        return false
    }

}
