package com.vallezo.android.sdk.replicator.note.data.shape

import android.text.Layout
import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.replicator.note.data.constant.Orientation

/**
 * How a text shape's text is laid out and drawn: font, size, spacing, box size, alignment (a
 * ShapeTextAlignType), writing direction (an Orientation) and an optional simplified/traditional
 * Chinese conversion.
 */
class ShapeTextStyle : Cloneable {
    var fontFace: String? = null
        @JvmName("updateFontFace") set
    var textSize: Float = 0f
    var textSpacing: Float = 0f
    /** The gap a glyph of recognised handwriting keeps before the next one. */
    var paddingStart: Float = 0f
    var textWidth: Float = 0f
    var textHeight: Float = 0f
    var alignType: Int = ShapeTextAlignType.LEFT
    var orientation: Int = Orientation.HORIZONTAL
    var pointScale: Float = 1f
    var isTextBold: Boolean = false
    var isTextItalic: Boolean = false
    var isTextUnderline: Boolean = false
    var isTextConverted: Boolean = false
    var textConvertType: NoteChineseConvertType = NoteChineseConvertType.NONE

    fun setFontFace(fontFace: String?) {
        this.fontFace = fontFace
    }

    @get:JSONField(serialize = false)
    val isVertical: Boolean
        get() = Orientation.isVertical(orientation)

    @get:JSONField(serialize = false)
    val alignment: Layout.Alignment
        get() = when (alignType) {
            ShapeTextAlignType.RIGHT -> Layout.Alignment.ALIGN_OPPOSITE
            ShapeTextAlignType.CENTER -> Layout.Alignment.ALIGN_CENTER
            else -> Layout.Alignment.ALIGN_NORMAL
        }

    @get:JSONField(serialize = false)
    val isTextTraditionalConverted: Boolean
        get() = isTextConverted && textConvertType == NoteChineseConvertType.S_TO_T

    @get:JSONField(serialize = false)
    val isTextSimplifiedConverted: Boolean
        get() = isTextConverted && textConvertType == NoteChineseConvertType.T_TO_S

    public override fun clone(): ShapeTextStyle = super.clone() as ShapeTextStyle
}
