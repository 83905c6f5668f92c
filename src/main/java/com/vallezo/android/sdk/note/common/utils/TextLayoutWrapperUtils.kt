/*
 * Builds text layouts and text measurements for note shapes from a ShapeTextStyle. Each full
 * layout path first scales the style's size, width and height by an optional render matrix
 * (updateTextStyle). It then configures a TextPaint from the style (buildShapeTextPaint),
 * normalizes line breaks and adds underline (buildDisplayText), and picks a horizontal or vertical
 * wrapper by orientation (createLayout). The shorter createTextLayout overloads supply a null
 * matrix or a fresh TextPaint and delegate to the two full ones. Overloads taking a Shape scale a
 * clone of its style, while those taking a ShapeTextStyle scale the passed object itself.
 */
package com.vallezo.android.sdk.note.common.utils

import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.UnderlineSpan

import com.vallezo.android.sdk.base.extension.getMatrixScaleX
import com.vallezo.android.sdk.base.extension.getMatrixScaleY
import com.vallezo.android.sdk.base.extension.getMatrixValue
import com.vallezo.android.sdk.base.extension.isCJK
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTextStyle

import org.apache.commons.lang3.StringUtils

import kotlin.math.max

object TextLayoutWrapperUtils {
    val CHAR_SPACE = ' '

    fun createTextLayout(shape: Shape, tp: TextPaint): StaticLayoutWrapper {
        return createTextLayout(renderMatrix = null, shape = shape, tp = tp)
    }

    fun createTextLayout(shape: Shape): StaticLayoutWrapper {
        return createTextLayout(renderMatrix = null, shape = shape)
    }

    fun createTextLayout(content: String, textStyle: ShapeTextStyle): StaticLayoutWrapper {
        return createTextLayout(renderMatrix = null, content = content, textStyle = textStyle)
    }

    /**
     * Uses the shape's stroke color as the text color, so glyphs are drawn in the outline color.
     */
    fun createTextLayout(renderMatrix: Matrix?, shape: Shape): StaticLayoutWrapper {
        val tp = TextPaint().apply {
            color = shape.strokeColor
        }
        return createTextLayout(renderMatrix = renderMatrix, shape = shape, tp = tp)
    }

    fun createTextLayout(renderMatrix: Matrix?, shape: Shape, tp: TextPaint): StaticLayoutWrapper {
        // Cloning keeps the render-matrix scaling below from being written back into the shape's
        // stored style, so repeated layouts do not compound the scale.
        val textStyle = shape.textStyle!!.clone()
        val content = shape.text.toString()
        updateTextStyle(renderMatrix, textStyle)

        buildShapeTextPaint(tp, textStyle, content)
        // CLEAR makes the glyphs erase whatever is under them instead of painting color; the else
        // branch resets xfermode because a caller-supplied paint may still carry CLEAR from an
        // earlier transparent shape.
        if (ShapeOptions.isTransparent(shape)) {
            tp.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        } else {
            tp.xfermode = null
        }

        // Spacing is passed as a line-height multiplier with no extra add and no font padding.
        return createLayout(
                buildDisplayText(textStyle, content),
                tp,
                textStyle.textWidth,
                textStyle.alignment,
                textStyle.textSpacing,
                0f,
                false,
                textStyle.orientation
        )
    }

    fun createTextLayout(
            renderMatrix: Matrix?,
            content: String,
            textStyle: ShapeTextStyle
    ): StaticLayoutWrapper {
        return createTextLayout(
                renderMatrix = renderMatrix,
                tp = TextPaint(),
                content = content,
                textStyle = textStyle
        )
    }

    /**
     * Unlike the Shape overloads, this scales the caller's textStyle in place, so calling it twice
     * with the same style and a scale-2 matrix turns textSize 20 into 40 and then 80.
     */
    fun createTextLayout(
            renderMatrix: Matrix?,
            tp: TextPaint,
            content: String,
            textStyle: ShapeTextStyle
    ): StaticLayoutWrapper {
        updateTextStyle(renderMatrix, textStyle)
        buildShapeTextPaint(tp, textStyle, content)
        return createLayout(
                buildDisplayText(textStyle, content),
                tp,
                textStyle.textWidth,
                textStyle.alignment,
                textStyle.textSpacing,
                0f,
                false,
                textStyle.orientation
        )
    }

    /**
     * Empty or null content short-circuits to an empty string before ShapeTextUtils is consulted.
     */
    fun buildDisplayText(textStyle: ShapeTextStyle, content: String): CharSequence {
        if (TextUtils.isEmpty(content)) {
            return ""
        }
        val noLineFeedContent: String = ShapeTextUtils.getDisplayText(content, textStyle).toString()
        // CRLF is replaced before lone CR so that "a\r\nb\rc" becomes "a\nb\nc" rather than
        // gaining a blank line.
        val transContent = noLineFeedContent.replace("\r\n", "\n").replace("\r", "\n")
        return if (textStyle.isTextUnderline) createUnderlineText(transContent) else transContent
    }

    /**
     * One UnderlineSpan covers the whole string, from 0 to its length, with no span flags.
     */
    fun createUnderlineText(content: String): SpannableString {
        return SpannableString(content).also {
            it.setSpan(
                    UnderlineSpan(),
                    0,
                    content.length,
                    0
            )
        }
    }

    /**
     * Mutates the given paint; FILL_AND_STROKE together with fake bold thickens strokes without
     * needing a bold font file.
     */
    fun buildShapeTextPaint(
            tp: TextPaint,
            textStyle: ShapeTextStyle,
            content: String?
    ) {
        val typeFace = getShapeTypeface(textStyle, content)
        tp.style = Paint.Style.FILL_AND_STROKE
        tp.textSize = textStyle.textSize
        tp.isFakeBoldText = textStyle.isTextBold
        tp.isAntiAlias = true
        tp.isDither = true
        // The base face from getShapeTypeface is wrapped with ITALIC or NORMAL, so italic depends
        // only on isTextItalic.
        tp.typeface = Typeface.create(typeFace, if (textStyle.isTextItalic) Typeface.ITALIC else Typeface.NORMAL)
    }

    /**
     * Orientation 0 lays the text out horizontally, anything else vertically.
     */
    fun createLayout(
            source: CharSequence,
            paint: TextPaint,
            width: Float,
            align: Layout.Alignment?,
            spacingmult: Float,
            spacingadd: Float,
            includepad: Boolean,
            orientation: Int
    ): StaticLayoutWrapper {
        return if (orientation == 0) {
            StaticLayoutWrapper.create(
                    source,
                    paint,
                    width,
                    align,
                    spacingmult,
                    spacingadd,
                    includepad
            )
        } else {
            StaticVerticalLayoutWrapper.create(
                    source,
                    paint,
                    width,
                    align,
                    spacingmult,
                    spacingadd,
                    includepad
            )
        }
    }

    /**
     * Returns [scaleX, scaleY]; both are 1 when the matrix or the style is null, otherwise the
     * matrix scale times pointScale, e.g. matrix scaleX 2 with pointScale 1.5 gives 3.
     */
    fun computeRenderScale(
            renderMatrix: Matrix?,
            textStyle: ShapeTextStyle?
    ): FloatArray {
        var displayScaleX = 1f
        var displayScaleY = 1f
        if (renderMatrix != null && textStyle != null) {
            val matrixValues = FloatArray(9)
            renderMatrix.getValues(matrixValues)
            displayScaleX = matrixValues.getMatrixScaleX() * textStyle.pointScale
            displayScaleY = matrixValues.getMatrixScaleY() * textStyle.pointScale
        }
        return floatArrayOf(displayScaleX, displayScaleY)
    }

    /**
     * Writes fontFace into the shape's own textStyle before laying out, so the shape keeps that
     * font face afterwards; returns the first line's baseline from an unscaled layout, or 0 when
     * there are no lines.
     */
    fun getFontBaseLine(shape: Shape, fontFace: String?): Float {
        val textStyle: ShapeTextStyle = shape.textStyle!!
        textStyle.setFontFace(fontFace)
        val layout = createTextLayout(shape, TextPaint())
        return if (layout.getLineCount() <= 0) {
            0f
        } else layout.getLineBaseline(0).toFloat()
    }

    /**
     * Returns how far the first baseline shifts when going from a null font face to the style's
     * font face, e.g. baselines 30 and 26 give 4; returns 0 when the font face is empty.
     */
    fun getFontBaseLineTranslate(shape: Shape): Float {
        val textStyle: ShapeTextStyle = shape.textStyle!!
        val fontFace = textStyle.fontFace
        if (StringUtils.isEmpty(fontFace) || FileUtils.isEmpty(fontFace)) {
            return 0f
        }
        // The null measurement runs first because the second call writes fontFace back into the
        // style, so the style ends with its original font face.
        val oldFontBaseLine = getFontBaseLine(shape, null)
        val newFontBaseLine = getFontBaseLine(shape, fontFace)
        val shapeTextStyle = shape.textStyle!!
        shapeTextStyle.fontFace = fontFace
        return oldFontBaseLine - newFontBaseLine
    }

    fun getLineRectWithoutSpacing(
            layout: StaticLayoutWrapper,
            line: Int,
            textStyle: ShapeTextStyle
    ): RectF {
        val rect = RectF()
        layout.getLineBounds(line, rect)
        //末尾行不取除行间距
        if (line == layout.getLineCount() - 1) {
            return rect
        }
        // Treats textSpacing as a multiplier on the bare text height, e.g. a line height of 30
        // with spacing 1.5 leaves a 20-pixel rect.
        val textHeight: Float = layout.getLineHeight(line) / textStyle.textSpacing
        rect.bottom = rect.top + textHeight
        return rect
    }

    /**
     * Obtain the width of the maximum text width
     */
    fun getMaxLineWidth(content: String, textStyle: ShapeTextStyle): Float {
        if (StringUtils.isEmpty(content)) {
            return 0f
        }
        val paint = TextPaint()
        buildShapeTextPaint(paint, textStyle, content)
        var maxTextWidth = 0f
        content.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().forEach { line ->
            val lineWidth: Float = paint.measureText(line)
            maxTextWidth = max(lineWidth, maxTextWidth)
        }
        return maxTextWidth
    }

    /**
     * Vertical text stacks characters, so the height is the longest line's character count times
     * one font height (bottom minus top), e.g. 4 characters at 25 pixels give 100.
     */
    fun getMaxVerticalLineHeight(content: String, textStyle: ShapeTextStyle): Float {
        if (StringUtils.isEmpty(content)) {
            return 0f
        }
        val paint = TextPaint()
        buildShapeTextPaint(paint, textStyle, content)
        var maxTextHeight = 0
        content.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().forEach { line ->
            maxTextHeight = max(maxTextHeight, line.length)
        }
        val fontMetrics = paint.fontMetrics
        return maxTextHeight * (fontMetrics.bottom - fontMetrics.top)
    }

    /**
     * Obtain the maximum width of a single character
     */
    fun getMaxWordWidth(content: String, textStyle: ShapeTextStyle): Float {
        if (StringUtils.isEmpty(content)) {
            return 0f
        }
        val paint = TextPaint()
        buildShapeTextPaint(paint, textStyle, content)
        var currentMaxWidth = 0f
        // Each index is measured on its own, so kerning between neighbouring characters does not
        // affect the result.
        content.indices.map { paint.measureText(content, it, it + 1) }.forEach { wordWidth ->
            currentMaxWidth = max(wordWidth, currentMaxWidth)
        }
        return currentMaxWidth
    }

    fun getShapeTypeface(textStyle: ShapeTextStyle, content: String?): Typeface {
        // An existing font file yields SANS_SERIF; otherwise the isCJK check on the content
        // chooses DEFAULT over SANS_SERIF.
        return when (FileUtils.fileExist(textStyle.fontFace)) {
            true -> Typeface.SANS_SERIF
            else -> if (isCJK(content)) Typeface.DEFAULT else Typeface.SANS_SERIF
        }
    }

    /**
     * Height of one line of glyphs from the font metrics, independent of how many characters the
     * content has.
     */
    fun getTextLayoutCharMinHeight(
            renderMatrix: Matrix?,
            content: String?,
            textStyle: ShapeTextStyle
    ): Float {
        if (StringUtils.isEmpty(content)) {
            return 0f
        }
        var textStyleToMatrix = textStyle
        // The style is cloned only when it will be scaled, so the caller's style is never changed
        // here.
        if (renderMatrix != null) {
            textStyleToMatrix = textStyle.clone()
            updateTextStyle(renderMatrix, textStyleToMatrix)
        }
        val tp = TextPaint()
        buildShapeTextPaint(tp, textStyleToMatrix, content)
        val metrics = tp.fontMetrics
        return metrics.bottom - metrics.top
    }

    /**
     * Same per-character maximum as getMaxWordWidth, but optionally scaled by the render matrix
     * first on a cloned style.
     */
    fun getTextLayoutCharMinWidth(
            renderMatrix: Matrix?,
            content: String,
            textStyle: ShapeTextStyle
    ): Float {
        if (StringUtils.isEmpty(content)) {
            return 0f
        }
        var textStyleToMatrix = textStyle
        if (renderMatrix != null) {
            textStyleToMatrix = textStyle.clone()
            updateTextStyle(renderMatrix, textStyleToMatrix)
        }
        val tp = TextPaint()
        buildShapeTextPaint(tp, textStyleToMatrix, content)
        var maxWidth = 0f
        for (i in content.indices) {
            val width = tp.measureText(content[i].toString())
            maxWidth = max(width, maxWidth)
        }
        return maxWidth
    }

    /**
     * Always returns a clone; with no matrix it is unchanged, including its textSpacing.
     */
    fun scaleShapeTextStyle(
            matrix: Matrix?,
            textStyle: ShapeTextStyle
    ): ShapeTextStyle {
        val newTextStyle = textStyle.clone()
        if (matrix == null) {
            return newTextStyle
        }
        val matrixValue = matrix.getMatrixValue()
        // Takes the larger axis scale without pointScale, unlike updateTextStyle, e.g. scales 2
        // and 0.5 turn textSize 12 into 24.
        val scale = max(matrixValue.getMatrixScaleX(), matrixValue.getMatrixScaleY())
        newTextStyle.textSize *= scale
        newTextStyle.textWidth *= scale
        newTextStyle.textHeight *= scale
        // The spacing is passed through TextRenderUtil.getLineHeight only on the scaled path, not
        // when the matrix is null.
        newTextStyle.textSpacing = TextRenderUtil.getLineHeight(newTextStyle.textSpacing)
        return newTextStyle
    }

    /**
     * Serializes a clone whose spacing has been passed through TextRenderUtil.getLineHeight,
     * leaving the caller's style as it was.
     */
    fun scaleShapeTextStyleToJson(
            textStyle: ShapeTextStyle
    ): String? {
        val newTextStyle = textStyle.clone()
        newTextStyle.textSpacing = TextRenderUtil.getLineHeight(newTextStyle.textSpacing)
        return JSONUtils.toJson(newTextStyle)
    }

    /**
     * No-op for a null matrix; otherwise the larger of the two render scales multiplies size,
     * width and height in place, e.g. scales 3 and 2 turn textSize 20 into 60, while textSpacing
     * is left unscaled.
     */
    fun updateTextStyle(renderMatrix: Matrix?, textStyle: ShapeTextStyle) {
        if (renderMatrix != null) {
            val scale = computeRenderScale(renderMatrix, textStyle)
            val textScale = max(scale[0], scale[1])
            textStyle.textSize = textStyle.textSize * textScale
            textStyle.textWidth = textStyle.textWidth * textScale
            textStyle.textHeight = textStyle.textHeight * textScale
        }
    }
}
