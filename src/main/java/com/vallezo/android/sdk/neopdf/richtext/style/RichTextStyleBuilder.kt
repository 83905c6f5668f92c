/*
 * Mutable counterpart of RichTextStyle: set any property, then build() creates a style from the
 * current values. fromRichTextStyle loads every field of an existing style first and returns this
 * builder, so calls can chain and callers change only what differs. The defaults match
 * RichTextStyle's, so a fresh builder's build() equals RichTextStyle().
 */
package com.vallezo.android.sdk.neopdf.richtext.style

import android.graphics.Color
import androidx.annotation.ColorInt

class RichTextStyleBuilder {
    var textAlign: TextAlign = TextAlign.LEFT
    var fontSize: Float = RichTextStyle.DEFAULT_FONT_SIZE
    var lineHeight: Float = 1.0f
    var fontStyle: FontStyle = FontStyle.NORMAL
    var fontWeight: FontWeight = FontWeight.NORMAL
    var fontFamily: FontFamily = FontFamily()
    @ColorInt
    var color: Int = Color.BLACK

    var textDecoration: TextDecoration = TextDecoration.NORMAL
    var fontStretch: FontStretch = FontStretch.NORMAL

    fun build(): RichTextStyle {
        // Arguments are passed by position, so this order must follow RichTextStyle's constructor
        // parameter order.
        return RichTextStyle(
            textAlign,
            fontSize,
            lineHeight,
            fontStyle,
            fontWeight,
            fontFamily,
            color,
            textDecoration,
            fontStretch
        )
    }

    fun fromRichTextStyle(style: RichTextStyle): RichTextStyleBuilder {
        textAlign = style.textAlign
        fontSize = style.fontSize
        lineHeight = style.lineHeight
        fontStyle = style.fontStyle
        fontWeight = style.fontWeight
        // The FontFamily object is assigned by reference, so the builder and the source style hold
        // the same instance.
        fontFamily = style.fontFamily
        color = style.color
        textDecoration = style.textDecoration
        fontStretch = style.fontStretch
        return this
    }
}
