/*
 * Holds the settings for new text input, with defaults of a 14 point black font and a spacing of
 * 1. toDefaultTextStyle turns them into a ShapeTextStyle and converts the point size to pixels
 * through the app context.
 */
package com.vallezo.android.sdk.note.common.data.text

import android.graphics.Color
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.note.common.utils.TextRenderUtil
import com.vallezo.android.sdk.replicator.note.data.shape.NoteChineseConvertType
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTextStyle

class TextInputConfig {

    companion object {
        const val DEFAULT_PT_TEXT_SIZE: Float = 14f
        const val DEFAULT_TEXT_COLOR: Int = Color.BLACK
        const val DEFAULT_TEXT_SPACING: Float = 1f
    }

    var textSize: Float = DEFAULT_PT_TEXT_SIZE
    var textSpacing: Float = DEFAULT_TEXT_SPACING

    var orientation: Int = 0

    var italic: Boolean = false
    var bold: Boolean = false
    var underline: Boolean = false
    var color: Int = DEFAULT_TEXT_COLOR

    var alignType: Int = 0

    var convertType = NoteChineseConvertType.NONE
    var fontFace: String = ""
    var isTextConverted: Boolean = false

    /**
     * Copies the font face, spacing, alignment and underline, bold and italic flags. Color,
     * orientation, convertType and isTextConverted are not copied into the style.
     */
    fun toDefaultTextStyle(): ShapeTextStyle {
        return ShapeTextStyle().also {
            it.textSize = TextRenderUtil.pointToPixel(ResManager.appContext, textSize).toFloat()
            it.setFontFace(fontFace)
            it.textSpacing = textSpacing
            it.alignType = alignType
            it.isTextUnderline = underline
            it.isTextBold = bold
            it.isTextItalic = italic
        }
    }
}
