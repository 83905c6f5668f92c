/*
 * Builds PdfTextRun lists, which hold per-character positions and style, from text shapes for PDF
 * output. Plain text goes through loadTextShapePdfTextRun, which picks a horizontal or a vertical
 * pass. Each pass walks the layout line by line, places characters relative to the shape's
 * transformed first point, and passes them to PdfTextRun.create with FontManager font
 * substitution. Rich text is packed into PdfTextRunCreateArgs and expanded by
 * createPdfTextRunListFromArgs. The ensure variants swap in placeholder text for empty shapes, so
 * runs with style but no characters still come back.
 */
package com.vallezo.android.sdk.universal.pdf.utils

import android.graphics.Matrix
import android.graphics.RectF

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.getMaxScale
import com.vallezo.android.sdk.base.extension.isCJK
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.HtmlUtils
import com.vallezo.android.sdk.neopdf.FontManager
import com.vallezo.android.sdk.neopdf.PdfTextRun
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.utils.ShapeMatrixUtils
import com.vallezo.android.sdk.note.common.utils.TextLayoutWrapperUtils
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTextStyle
import com.vallezo.android.sdk.textbox.pdf.PdfTextRunCreateArgs

object PdfTextRunUtils {

    /**
     * Blank text skips the layout entirely, and an empty char array still goes to
     * PdfTextRun.create.
     */
    fun loadTextShapePdfTextRunForHorizontalLayout(textShape: Shape, renderScale: Float, textStyle: ShapeTextStyle, text: String): ArrayList<PdfTextRun> {
        val charList: ArrayList<PdfTextRun.RunChar> = ArrayList()
        if (!text.isBlank()) {
            val baseLine: Float = TextLayoutWrapperUtils.getFontBaseLineTranslate(textShape)
            val wrapper = TextLayoutWrapperUtils.createTextLayout(textShape)
            val lineCount = wrapper.getLineCount()
            // The first point is mapped through shapeMatrix and then scaled by renderScale, and
            // this origin is added to every layout coordinate below.
            val offsetPoint = TouchPoint(textShape.points[0]).apply { mapMatrix(textShape.shapeMatrix) }.apply { scale(renderScale) }
            val rectF = RectF()
            for (i in 0 until lineCount) {
                wrapper.getLineBounds(i, rectF)
                val lineStart = wrapper.getLineStart(i)
                val lineEnd = wrapper.getLineEnd(i)
                val lineDescent = wrapper.getLineDescent(i)
                for (k in lineStart until lineEnd) {
                    val ch = text[k]
                    // Line breaks get no RunChar, so positions in charList stop matching indices
                    // in text after the first break.
                    if (ch == '\n' || ch == '\r') {
                        continue
                    }
                    val runChar = PdfTextRun.RunChar()
                    runChar.left = wrapper.getPrimaryHorizontal(k) + offsetPoint.x
                    // For the second half of a surrogate pair, x comes from the preceding high
                    // surrogate, so both halves share one left edge.
                    if (k - 1 >= lineStart && text[k - 1].isHighSurrogate()) {
                        runChar.left = wrapper.getPrimaryHorizontal(k - 1) + offsetPoint.x
                    }
                    // Line bottom minus descent gives the layout baseline, which is shifted by the
                    // origin and the font baseline translate, e.g. bottom 40, descent 8, origin y
                    // 100, translate 2 gives 134.
                    runChar.baseline = rectF.bottom + offsetPoint.y - lineDescent + baseLine
                    runChar.ch = ch
                    charList.add(runChar)
                }
            }
        }
        return PdfTextRun.create(charList.toTypedArray(), textStyle.fontFace, textStyle.textSize, textShape.strokeColor, textStyle.isTextBold, textStyle.isTextItalic, textStyle.isTextUnderline) { charsList, fontList, substFontList, faceIndexList ->
            FontManager.findSubstFonts(charsList, fontList, substFontList, faceIndexList)
        }
    }

    /**
     * Lines become columns placed leftward from the origin, and each character's vertical position
     * comes from getSecondaryHorizontal.
     */
    fun loadTextShapePdfTextRunForVerticalLayout(textShape: Shape, renderScale: Float, textStyle: ShapeTextStyle, text: String): ArrayList<PdfTextRun> {
        val textRun = PdfTextRun()
        val staticLayout = TextLayoutWrapperUtils.createTextLayout(textShape)
        val lineCount = staticLayout.getLineCount()
        val textPoint = TouchPoint(textShape.points[0])
        textPoint.mapMatrix(textShape.shapeMatrix)
        textPoint.scale(renderScale)
        val charList = ArrayList<PdfTextRun.RunChar>()
        var baseLineHeight = -staticLayout.getBaseLineHeight()
        var descentHeight = -staticLayout.getDescentHeight()
        for (i in 0 until lineCount) {
            var cur = staticLayout.getLineStart(i)
            val lineEnd = staticLayout.getLineEnd(i)
            while (cur < lineEnd) {
                val ch = text[cur]
                if (ch == '\n' || ch == '\r') {
                    cur++
                    continue
                }
                val runChar = PdfTextRun.RunChar()
                // Characters the layout rotates get rotation 90 and sit on the baseline column.
                // Upright characters use the descent column, with their baseline pushed down by
                // their own font width.
                if (staticLayout.needRotate(ch)) {
                    runChar.rotation = 90
                    runChar.left = textPoint.x + baseLineHeight
                    runChar.baseline = textPoint.y + staticLayout.getSecondaryHorizontal(cur)
                } else {
                    runChar.left = textPoint.x + descentHeight
                    runChar.baseline = textPoint.y + staticLayout.getSecondaryHorizontal(cur) + staticLayout.getFontWidth(ch)
                }
                runChar.ch = ch
                charList.add(runChar)
                cur++
            }
            baseLineHeight -= staticLayout.getLineHeight(i)
            descentHeight -= staticLayout.getLineHeight(i)
        }
        textRun.charList = charList.toTypedArray()
        textRun.fontPath = textStyle.fontFace
        textRun.fontColor = textShape.strokeColor
        textRun.fontSize = textStyle.textSize
        textRun.isBold = textStyle.isTextBold
        textRun.isItalic = textStyle.isTextItalic
        textRun.isUnderline = textStyle.isTextUnderline
        return PdfTextRun.create(charList.toTypedArray(), textStyle.fontFace, textStyle.textSize, textShape.strokeColor, textStyle.isTextBold, textStyle.isTextItalic, textStyle.isTextUnderline) { charsList, fontList, substFontList, faceIndexList ->
            FontManager.findSubstFonts(charsList, fontList, substFontList, faceIndexList)
        }
    }

    /**
     * Each rich run item yields one PdfTextRun, and a missing richTextRun yields an empty list.
     */
    fun createPdfTextRunListFromArgs(args: PdfTextRunCreateArgs): MutableList<PdfTextRun> {
        val textRunList: MutableList<PdfTextRun> = mutableListOf()
        val richTextRun = args.richTextRun ?: return textRunList
        richTextRun.items.forEach { textRunItem ->
            val rotation = if (args.isVertical && !textRunItem.text.isCJK()) 90 else 0
            // Rotated items anchor on the item's top, upright ones on its baseline, and both are
            // scaled by scaleY and then offset, e.g. top 10, scaleY 2, offsetY 50 gives 70.
            val baseline = if (rotation == 90) {
                textRunItem.top * args.scaleY + args.offsetY
            } else {
                textRunItem.baseLine * args.scaleY + args.offsetY
            }
            val left = textRunItem.left * args.scaleX
            val textStyle = textRunItem.style
            val text = textRunItem.chars
            val chars: MutableList<PdfTextRun.RunChar> = mutableListOf()
            // Every character of an item gets the item's single left and baseline.
            text.forEach { ch ->
                chars += PdfTextRun.RunChar.create(ch, args.offsetX + left, baseline, rotation)
            }
            // The font size is scaled by scaleX only.
            textRunList += PdfTextRun.create(chars.toTypedArray(), textStyle.fontPath, textStyle.getFontSize(args.fontSize) * args.scaleX, textStyle.color, textStyle.isBold, textStyle.isItalic, textStyle.isUnderline) { charsList, fontList, substFontList, faceIndexList ->
                FontManager.findSubstFonts(charsList, fontList, substFontList, faceIndexList)
            }
        }
        textRunList.forEach { textRun -> textRun.isVertical = args.isVertical }
        return textRunList
    }

    /**
     * When the HTML has no text content, a placeholder is loaded so the runs carry style, then
     * their characters are cleared and the original richText is put back.
     */
    fun ensureLoadRichTextPdfTextRun(shape: Shape): List<PdfTextRun> {
        if (HtmlUtils.getHtmlTextContent(shape.richText).isEmpty()) {
            val text = shape.richText
            shape.richText = "t"
            val textRunList = loadRichTextPdfTextRun(shape)
            textRunList.forEach { textRun -> textRun.charList = arrayOf() }
            shape.richText = text
            return textRunList
        }
        return loadRichTextPdfTextRun(shape)
    }

    fun ensureLoadTextShapePdfTextRun(shape: Shape): ArrayList<PdfTextRun> {
        // Null or empty text is loaded through a placeholder, and the runs are emptied afterwards.
        // The text is then reset to "", so a null text ends up as an empty string.
        if (shape.text.isNullOrEmpty()) {
            shape.text = "t"
            val textRunList = loadTextShapePdfTextRun(shape, 1f)
            textRunList.forEach { textRun -> textRun.charList = arrayOf() }
            shape.text = ""
            return textRunList
        }
        return loadTextShapePdfTextRun(shape, 1f)
    }

    fun loadRichTextPdfTextRun(textShape: Shape): List<PdfTextRun> {
        // The transformed origin rect, using the identity matrix when shapeMatrix is null,
        // supplies the x/y offsets for every run.
        val originRect: RectF = ShapeMatrixUtils.getTransformRect(RectF(textShape.originRect), textShape.shapeMatrix ?: Matrix()).originRectF
        val richTextRun = PdfRichTextUtils.loadRichRun(textShape, originRect)
        val textStyle: ShapeTextStyle = textShape.textStyle ?: ShapeTextStyle()
        // The largest scale of the matrix is used for both axes.
        val scale = textShape.shapeMatrix.getMaxScale()
        // The font face is kept only when its file exists.
        val fontPath = if (FileUtils.fileExist(textStyle.fontFace)) textStyle.fontFace.orEmpty() else ""
        return createPdfTextRunListFromArgs(PdfTextRunCreateArgs.create(richTextRun, scale, scale).setFontPath(fontPath).setVertical(textStyle.isVertical).setFontSize(textStyle.textSize).setOffsetX(originRect.left).setOffsetY(originRect.top))
    }

    fun loadTextShapePdfTextRun(textShape: Shape, renderScale: Float): ArrayList<PdfTextRun> {
        // A missing style or empty text returns an empty list, with no layout done.
        val textStyle: ShapeTextStyle = textShape.textStyle ?: return ArrayList()
        val text = textShape.text
        if (text.isNullOrEmpty()) {
            return ArrayList()
        }
        return if (textStyle.isVertical) {
            loadTextShapePdfTextRunForVerticalLayout(textShape, renderScale, textStyle, text)
        } else {
            loadTextShapePdfTextRunForHorizontalLayout(textShape, renderScale, textStyle, text)
        }
    }
}
