/*
 * Converts shape text between plain and HTML forms and adjusts text shapes for scale. Legacy plain
 * text with a style is wrapped in bold, underline, italic and colored span tags; user text is
 * escaped into HTML keeping spaces and line breaks; rich text is checked for visible content after
 * stripping tags and filler characters. invertTextShapeScale moves the matrix scale of a text
 * shape into its text metrics on a clone.
 */
package com.vallezo.android.sdk.note.common.utils

import android.graphics.Color
import android.graphics.Matrix
import android.text.Html

import androidx.annotation.WorkerThread

import com.onegravity.rteditor.converter.tagsoup.util.StringEscapeUtils
import com.vallezo.android.sdk.base.extension.getMatrixScaleX
import com.vallezo.android.sdk.base.extension.getMatrixScaleY
import com.vallezo.android.sdk.base.extension.getMatrixValue
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTextStyle

import java.util.regex.Pattern

import kotlin.ranges.coerceAtMost

import org.apache.commons.lang3.StringUtils

object ShapeTextUtils {

    /**
     * Matches any angle-bracket tag; finding one means the text is treated as already HTML.
     */
    private val HTML_TAG_PATTERN = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE)


    /**
     * 将纯文本按文本样式转换为html格式的富文本
     */
    fun updateOldTextToHtmlText(shape: Shape) {
        if (!ShapeTypes.isTextShape(shape)) {
            return
        }
        shape.richText = updateOldTextToHtmlText(shape.text.toString(), shape.textStyle, shape.strokeColor)
    }

    fun updateOldTextToHtmlText(text: String, shapeTextStyle: ShapeTextStyle?, color: Int): String {
        if (StringUtils.isEmpty(text) || shapeTextStyle == null) {
            return text
        }
        // Because && binds tighter than ||, a tag in the text alone returns it unchanged; without
        // a tag, the text returns unchanged only when no style flag is set, the color is black and
        // there is no line break.
        if ((!shapeTextStyle.isTextBold
                        && !shapeTextStyle.isTextUnderline
                        && !shapeTextStyle.isTextItalic
                        && color == Color.BLACK
                        && !text.contains("\n")
                        || HTML_TAG_PATTERN.matcher(text).find())) {
            return text
        }
        val stringBuilder = StringBuilder()

        // Tags open in the order bold, underline, italic and close in reverse so they nest; e.g.
        // bold black "a\nb" becomes <b><span style="color:...">a<br />b</span></b>.
        if (shapeTextStyle.isTextBold) {
            stringBuilder.append("<b>")
        }
        if (shapeTextStyle.isTextUnderline) {
            stringBuilder.append("<u>")
        }
        if (shapeTextStyle.isTextItalic) {
            stringBuilder.append("<i>")
        }
        stringBuilder.append("<span style=\"color:")
        stringBuilder.append(ColorUtils.toCSSHexColor(color))
        stringBuilder.append("\">")
        // CRLF is replaced before LF so a Windows line break becomes one <br /> with no stray
        // carriage return left before it.
        stringBuilder.append(text.replace("\r\n".toRegex(), "<br />").replace("\n".toRegex(), "<br />"))
        stringBuilder.append("</span>")
        if (shapeTextStyle.isTextItalic) {
            stringBuilder.append("</i>")
        }
        if (shapeTextStyle.isTextUnderline) {
            stringBuilder.append("</u>")
        }
        if (shapeTextStyle.isTextBold) {
            stringBuilder.append("</b>")
        }
        Debug.i(ShapeUtils::class.java, "updateOldTextToHtmlText, origin text: $text, new text: $stringBuilder")
        return stringBuilder.toString()
    }

    fun convertToHtmlText(content: String): String {
        // Escaping runs first so the <br/> tags added later are not escaped; spaces become
        // non-breaking so runs of spaces survive HTML whitespace collapsing. E.g. "a  b\r\nc"
        // becomes a, two non-breaking spaces, b<br/>c.
        return StringEscapeUtils.escapeHtml4(content).replace(" ", "\u00A0")
                .replace("\r\n".toRegex(), "<br/>")
                .replace("\r", "<br/>")
                .replace("\n", "<br/>")
    }

    @WorkerThread
    fun getDisplayText(text: String?, textStyle: ShapeTextStyle?): String? {
        // Blank or null text gives an empty string; otherwise the text is returned as given.
        if (StringUtils.isBlank(text)) {
            return ""
        }
        if (textStyle == null) {
            return text
        }
        if (textStyle.isTextTraditionalConverted) {
        } else if (textStyle.isTextSimplifiedConverted) {
        }
        return text //todo 根据TextStyle展示繁简体
    }

    fun invertTextShapeScale(shape: Shape): Shape {
        // Shapes without a text style are returned as is, not cloned.
        if (shape.textStyle == null) {
            return shape
        }
        val matrix = shape.shapeMatrix
        val matrixValues = matrix.getMatrixValue()
        var shapeClone = shape
        val matrixScaleX = matrixValues.getMatrixScaleX()
        val matrixScaleY = matrixValues.getMatrixScaleY()
        // The smaller axis scale is used for both axes, so a matrix scaled 2 by 3 is treated as
        // scale 2.
        val scale = matrixScaleX.coerceAtMost(matrixScaleY)
        try {
            val shapeId = shapeClone.shapeUniqueId
            val pageId = shapeClone.subPageUniqueId
            val dataId = shapeClone.dataUniqueId
            // The clone keeps the original's shape, page and data ids, so it stands for the same
            // shape rather than a new one.
            shapeClone = ShapeCopyUtils.shapeClone(shape, shape.type)
            shapeClone.shapeUniqueId = shapeId
            shapeClone.subPageUniqueId = pageId
            shapeClone.dataUniqueId = dataId
            // Scaling by 1/scale removes the matrix scale, anchored at the top-right corner for
            // vertical text and the top-left otherwise, so that corner stays in place.
            if (shapeClone.textStyle != null && shapeClone.textStyle!!.isVertical) {
                shapeClone.shapeMatrix?.postScale(1 / scale, 1 / scale, shapeClone.boundingRect.right, shapeClone.boundingRect.top)
            } else {
                shapeClone.shapeMatrix?.postScale(1 / scale, 1 / scale, shapeClone.boundingRect.left, shapeClone.boundingRect.top)
            }
            if (shapeClone.textStyle != null) {
                val shapeTextStyle = shapeClone.textStyle!!
                // The removed scale moves into the text metrics: with scale 2 the matrix shrinks
                // by half while a text size of 12 becomes 24.
                shapeTextStyle.textWidth = scale * shapeTextStyle.textWidth
                shapeTextStyle.textHeight = scale * shapeTextStyle.textHeight
                shapeTextStyle.textSize = scale * shapeTextStyle.textSize
            }
            shapeClone.updateShapeRect()
        } catch (e: Exception) {
            // On failure the exception is logged and whatever shapeClone holds is returned: the
            // original shape if cloning failed, otherwise the clone as far as it got.
            Debug.e(ShapeUtils::class.java, e)
        }
        return shapeClone
    }

    fun isNotBlankRichText(textShape: Shape): Boolean {
        // Html.fromHtml strips tags and decodes entities; non-breaking and zero-width spaces are
        // then removed so text made only of them counts as blank.
        val text = Html.fromHtml(textShape.richText ?: "").toString().replace("\u00A0".toRegex(), "").replace("\u200B".toRegex(), "")
        return text.isNotBlank()
    }
}
