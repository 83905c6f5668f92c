/*
 * Turns a text shape's stored rich-text HTML into a parsed Body. The text is wrapped in an
 * html/body/div shell and re-serialized by Jsoup, then passed through tagReplacements. The result
 * goes to NativeEditorHtmlFormatter with a style built from the shape's stroke color, text size
 * and text spacing. loadRichRun instead gets a run straight from a NativeTextRunAction.
 */
package com.vallezo.android.sdk.universal.pdf.utils

import android.graphics.RectF

import androidx.annotation.WorkerThread

import com.vallezo.android.sdk.neopdf.richtext.Body
import com.vallezo.android.sdk.neopdf.richtext.NativeEditorHtmlFormatter
import com.vallezo.android.sdk.neopdf.richtext.style.RichTextStyle
import com.vallezo.android.sdk.neopdf.richtext.style.RichTextStyleBuilder
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTextStyle
import com.vallezo.android.sdk.textbox.action.NativeTextRunAction
import com.vallezo.android.sdk.textbox.richtext.RichTextRun

import org.jsoup.Jsoup

object PdfRichTextUtils {

    /**
     * Every entry is applied as a plain string replace over the whole serialized HTML, so each
     * "<br>" becomes "<br/>".
     */
    @JvmField
    val tagReplacements = mapOf(
        "<br>" to "<br/>"
    )

    fun buildRichTextStyle(textShape: Shape): RichTextStyle {
        // A shape with no text style falls back to a default ShapeTextStyle, so the builder still
        // gets a size and spacing.
        val shapeTextStyle = textShape.textStyle ?: ShapeTextStyle()
        return RichTextStyleBuilder().apply {
            color = textShape.strokeColor
            fontSize = shapeTextStyle.textSize
            lineHeight = shapeTextStyle.textSpacing
        }.build()
    }

    fun normalizeHtml(richText: String): String {
        val doc = Jsoup.parse(richText)
        // With pretty printing off, Jsoup adds no newlines or indentation that could show up as
        // extra whitespace in the parsed text.
        doc.outputSettings().prettyPrint(false)
        var html: String = doc.html()
        tagReplacements.forEach { (tag, replacement) ->
            html = html.replace(tag, replacement)
        }
        return html
    }

    fun buildHtml(textStyle: ShapeTextStyle, text: String): String {
        return "<html><body><div>$text</div></body></html>"
    }

    @WorkerThread
    fun loadRichRun(textShape: Shape, boundingRect: RectF): RichTextRun? {
        val textAction = NativeTextRunAction(textShape)
        return textAction.getRichTextRun()
    }

    fun parseHtml(textShape: Shape): Body? {
        val textStyle = textShape.textStyle ?: ShapeTextStyle()
        // A null richText yields an empty div rather than a failure.
        val html = buildHtml(textStyle, textShape.richText ?: "")
            .let {
                normalizeHtml(it)
            }
        val style = buildRichTextStyle(textShape)
        // The result is nullable; PdfShapeUtils.extractPlainText treats null as a parse failure
        // and falls back to the shape's plain text.
        return NativeEditorHtmlFormatter.parseHtml(html, style)
    }
}
