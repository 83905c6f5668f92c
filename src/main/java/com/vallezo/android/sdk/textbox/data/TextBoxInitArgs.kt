/*
 * Builder-style arguments for opening a text box. Every field except limitRect, plainTextLen and
 * showEditorDirectly has a private setter, so other code fills it through chained set methods.
 * Each of these assigns one field and returns the same instance. fromTextStyle seeds content, font
 * and alignment from a ShapeTextStyle, and callers then chain the rest, such as render rect,
 * scale, rotation, theme or color.
 */
package com.vallezo.android.sdk.textbox.data

import android.graphics.RectF
import com.vallezo.android.sdk.note.common.utils.TextRenderUtil
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTextAlignType
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTextStyle

class TextBoxInitArgs {
    /**
     * Unset values stay at their defaults: numbers 0, flags false, and strings and renderRect
     * null.
     */
    var content: String? = null
        private set
    var renderRect: RectF? = null
        private set
    var isDarkTheme: Boolean = false
        private set
    var scaleX: Float = 0F
        private set
    var scaleY: Float = 0F
        private set
    var rotation: Float = 0F
        private set
    var fontSize: Float = 0F
        private set
    var lineHeight: Float = 0F
        private set
    var orientation: Int = 0
        private set
    var textColor: Int = 0
        private set
    var alignType: String? = null
        private set
    var fontFamily: String? = null
        private set
    var fontPath: String? = null
        private set
    var isBold: Boolean = false
        private set
    var isUnderline: Boolean = false
        private set
    var isItalic: Boolean = false
        private set
    var editForAll: Boolean = false
        private set
    /**
     * Public and non-null, starting as an empty RectF; setLimitRect stores the caller's instance
     * itself, so later changes to that RectF show through here.
     */
    var limitRect: RectF = RectF() // 约束区域
    var plainTextLen: Int = 0
    var showEditorDirectly: Boolean = true // 创建即打开编辑

    companion object {
        /**
         * Leaves renderRect, scale, rotation, theme, textColor, fontFamily, editForAll and the
         * three public fields at their defaults; textSpacing goes to lineHeight, and fontFace goes
         * to fontPath, not fontFamily.
         */
        fun fromTextStyle(content: String?, textStyle: ShapeTextStyle): TextBoxInitArgs {
            // The align type is computed from both the style and the content by
            // TextRenderUtil.getAlignTypeCompat, then stored as the string from
            // ShapeTextAlignType.toString.
            return TextBoxInitArgs()
                .setContent(content)
                .setFontSize(textStyle.textSize)
                .setLineHeight(textStyle.textSpacing)
                .setOrientation(textStyle.orientation)
                .setFontPath(textStyle.fontFace)
                .setAlignType(
                    alignType = ShapeTextAlignType.toString(
                        TextRenderUtil.getAlignTypeCompat(
                            textStyle,
                            content
                        )
                    )
                )
                .setBold(textStyle.isTextBold)
                .setItalic(textStyle.isTextItalic)
                .setUnderline(textStyle.isTextUnderline)
        }
    }

    fun setLimitRect(rectF: RectF): TextBoxInitArgs {
        limitRect = rectF
        return this
    }

    fun setPlainTextLen(len: Int): TextBoxInitArgs {
        plainTextLen = len
        return this
    }

    /**
     * The default is true, so this call only matters when passing false.
     */
    fun setShowEditorDirectly(show: Boolean): TextBoxInitArgs {
        showEditorDirectly = show
        return this
    }

    /**
     * Stores the string as given; fromTextStyle passes one already converted by
     * ShapeTextAlignType.toString.
     */
    fun setAlignType(alignType: String?): TextBoxInitArgs {
        this.alignType = alignType
        return this;
    }

    fun setBold(bold: Boolean): TextBoxInitArgs {
        this.isBold = bold
        return this
    }

    fun setContent(content: String?): TextBoxInitArgs {
        this.content = content;
        return this
    }

    fun setDarkTheme(darkTheme: Boolean): TextBoxInitArgs {
        this.isDarkTheme = darkTheme;
        return this
    }

    fun setEditForAll(editForAll: Boolean): TextBoxInitArgs {
        this.editForAll = editForAll;
        return this
    }

    fun setFontFamily(fontFamily: String?): TextBoxInitArgs {
        this.fontFamily = fontFamily
        return this
    }

    fun setFontPath(fontPath: String?): TextBoxInitArgs {
        this.fontPath = fontPath
        return this
    }

    fun setFontSize(fontSize: Float): TextBoxInitArgs {
        this.fontSize = fontSize
        return this
    }

    fun setItalic(italic: Boolean): TextBoxInitArgs {
        this.isItalic = italic
        return this
    }

    fun setLineHeight(lineHeight: Float): TextBoxInitArgs {
        this.lineHeight = lineHeight
        return this
    }

    fun setOrientation(orientation: Int): TextBoxInitArgs {
        this.orientation = orientation
        return this
    }

    /**
     * Null is accepted and clears any rect set earlier.
     */
    fun setRenderRect(renderRect: RectF?): TextBoxInitArgs {
        this.renderRect = renderRect
        return this
    }

    fun setRotation(rotation: Float): TextBoxInitArgs {
        this.rotation = rotation
        return this
    }

    /**
     * Both axes are set together; there is no single-axis setter, and both stay 0 until this is
     * called.
     */
    fun setScale(scaleX: Float, scaleY: Float): TextBoxInitArgs {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        return this
    }

    fun setTextColor(textColor: Int): TextBoxInitArgs {
        this.textColor = textColor;
        return this
    }

    fun setUnderline(underline: Boolean): TextBoxInitArgs {
        this.isUnderline = underline
        return this
    }


}
