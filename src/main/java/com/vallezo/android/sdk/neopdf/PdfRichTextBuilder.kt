package com.vallezo.android.sdk.neopdf

import android.graphics.Color
import androidx.annotation.ColorInt
import com.vallezo.android.sdk.neopdf.richtext.BodyBuilder
import com.vallezo.android.sdk.neopdf.richtext.ParagraphBuilder
import com.vallezo.android.sdk.neopdf.richtext.RichTextXmlFormatter
import com.vallezo.android.sdk.neopdf.richtext.SpanBuilder
import com.vallezo.android.sdk.neopdf.richtext.style.FontFamily
import com.vallezo.android.sdk.neopdf.richtext.style.RichTextStyle
import com.vallezo.android.sdk.neopdf.richtext.style.RichTextStyleBuilder

/**
 * The rich text (XHTML body) of a PDF free-text annotation made from plain text in one font: one
 * paragraph with one span, line breaks written as carriage returns the way Span keeps them.
 */
class PdfRichTextBuilder {
    var text: String = ""
    var fontName: String? = null
    var fontSize: Float = RichTextStyle.DEFAULT_FONT_SIZE
    @ColorInt
    var fontColor: Int = Color.BLACK

    companion object {
        /** Takes the text and the font of the annotation as they are set on it. */
        fun createFromFreeTextShape(shape: PdfShapeInfo): PdfRichTextBuilder {
            return PdfRichTextBuilder().apply {
                text = shape.text.orEmpty()
                fontName = shape.fontName
                fontSize = shape.fontSize
                fontColor = shape.fontcolor
            }
        }
    }

    fun build(): String {
        val style = RichTextStyleBuilder().apply {
            fontSize = this@PdfRichTextBuilder.fontSize
            color = fontColor
            fontName?.takeIf { it.isNotBlank() }?.let { fontFamily = FontFamily(listOf(it)) }
        }.build()
        val span = SpanBuilder().apply {
            this.style = style
            this.text = this@PdfRichTextBuilder.text.replace("\r\n", "\r").replace('\n', '\r')
        }.build()
        val paragraph = ParagraphBuilder().apply {
            this.style = style
            spans = listOf(span)
        }.build()
        val body = BodyBuilder().apply {
            this.style = style
            this.paragraph = paragraph
        }.build()
        return RichTextXmlFormatter.formatRichTextString(body)
    }
}
