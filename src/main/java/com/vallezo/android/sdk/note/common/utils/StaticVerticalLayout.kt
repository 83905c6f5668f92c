/*
 * Breaks text into lines like a normal StaticLayout but draws each line as a vertical column. Each
 * character's horizontal position in the layout becomes its y coordinate. drawText walks the lines
 * and places characters down the current column. It rotates letters, ASCII digits and the listed
 * punctuation by 90 degrees, draws a line along the column when an underline span is found, and
 * then steps to the next column. Because textAlign is fixed to RIGHT, columns start at negative x
 * and move further left by each line's height. offsetY, baseX and lineX carry drawing state from
 * drawText into drawRotatedChar, so they hold meaningful values only during a drawText pass.
 */
package com.vallezo.android.sdk.note.common.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UnderlineSpan
import org.apache.commons.lang3.CharUtils
import org.apache.commons.lang3.StringUtils

/**
 * StaticLayout for vertical layout
 */
class StaticVerticalLayout : StaticLayout {

    private var offsetY = 0f
    private var lineX = 0f
    private var baseX = 0f
    private val textAlign = Paint.Align.RIGHT

    constructor(source: CharSequence?, paint: TextPaint?, width: Int, align: Layout.Alignment?, spacingmult: Float, spacingadd: Float, includepad: Boolean)
            : super(source, paint, width, align, spacingmult, spacingadd, includepad)

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
    }

    companion object {
        /**
         * Characters in this set are rotated like letters and digits; lookup is by exact char, so
         * a symbol absent here stays upright unless it counts as a letter or digit.
         */
        private val verticalPunctuation = HashSet<Char>();

        init {
            verticalPunctuation.add('【');
            verticalPunctuation.add('】');
            verticalPunctuation.add('[');
            verticalPunctuation.add(']');
            verticalPunctuation.add('(');
            verticalPunctuation.add(')');
            verticalPunctuation.add('（');
            verticalPunctuation.add('）');
            verticalPunctuation.add('{');
            verticalPunctuation.add('}');
            verticalPunctuation.add('<');
            verticalPunctuation.add('>');
            verticalPunctuation.add('《');
            verticalPunctuation.add('》');
            verticalPunctuation.add(':');
            verticalPunctuation.add(';');
            verticalPunctuation.add(',');
            verticalPunctuation.add('/');
            verticalPunctuation.add('?');
            verticalPunctuation.add('!');
        }
    }

    /**
     * True for characters drawn upright, meaning those outside every category that needRotate
     * rotates.
     */
    private fun isOrdinaryChar(ch: Char): Boolean {
        return !isLetter(ch) && !isDigit(ch) && !isPunctuation(ch)
    }

    private fun isDigit(ch: Char): Boolean {
        return CharUtils.isAsciiNumeric(ch)
    }

    /**
     * Lines of zero or one character get no underline.
     */
    private fun isShortLine(lineStart: Int, lineEnd: Int): Boolean {
        return lineEnd - lineStart <= 1
    }

    /**
     * Looks only at the CharacterStyle spans from start up to the next CharacterStyle transition;
     * text that is not Spanned yields false.
     */
    private fun hasUnderline(start: Int, end: Int): Boolean {
        val text = text
        if (text is Spanned) {
            val nextSpanTransition = text.nextSpanTransition(start, end, CharacterStyle::class.java)
            val spans = text.getSpans(start, nextSpanTransition, CharacterStyle::class.java)
            for (span in spans) {
                if (span is UnderlineSpan) {
                    return true
                }
            }
        }
        return false
    }

    private fun getLastCharOfLine(offset: Int): Char {
        val lastLine = getLineForOffset(offset)
        return text[getLineEnd(lastLine) - 1]
    }

    /**
     * A line ending in a newline finishes one position earlier: for "ab\n" starting at 0 with
     * lineEnd 3, offset 2 counts as the line end and 3 does not.
     */
    private fun isAtLineEnd(offset: Int): Boolean {
        val lastLine = getLineForOffset(offset)
        val lineEnd = getLineEnd(lastLine)
        return if (getLastCharOfLine(offset) == '\n') {
            offset == lineEnd - 1
        } else {
            offset == lineEnd
        }
    }

    /**
     * Rounded up, so a top-to-bottom span of 13.2 px gives 14.
     */
    private fun getTextHeight(): Float {
        val fontMetrics = paint.fontMetrics
        return Math.ceil((fontMetrics.bottom - fontMetrics.top).toDouble()).toFloat()
    }

    /**
     * The advance width is truncated toward zero, so 11.8 becomes 11.
     */
    private fun getCharWidth(c: Char): Int {
        val widths = FloatArray(1)
        paint.getTextWidths(c.toString(), widths)
        return widths[0].toInt()
    }

    /**
     * Uses the tight ink bounds of the glyphs rather than their advance; these bounds size
     * surrogate-pair characters along the column.
     */
    private fun getCharsHeight(chars: CharArray): Int {
        if (chars.isEmpty()) {
            return 0
        }
        val rect = Rect()
        paint.getTextBounds(chars, 0, chars.size, rect)
        return rect.height()
    }

    private fun isLetter(ch: Char): Boolean {
        return StringUtils.isAlpha(ch.toString())
    }

    private fun getAscent(): Float {
        return Math.abs(0f - paint.fontMetrics.ascent)
    }

    private fun getFontHeight(): Float {
        val fontMetrics = paint.fontMetrics
        return fontMetrics.descent - fontMetrics.ascent
    }

    /**
     * Right after the last upright character of a line, the cursor goes past that glyph: the
     * previous character's position plus the full text height, e.g. 40 + 14 = 54. Every other
     * offset, including 0, uses the layout's primary horizontal position.
     */
    fun getCursorPosition(offset: Int): Float {
        return if (offset >= 1 && isAtLineEnd(offset) && isOrdinaryChar(getLastCharOfLine(offset))) {
            getSecondaryHorizontal(offset - 1) + getTextHeight()
        } else {
            getPrimaryHorizontal(offset)
        }
    }

    private fun isPunctuation(ch: Char): Boolean = verticalPunctuation.contains(ch)

    fun needRotate(ch: Char): Boolean {
        return isLetter(ch) || isDigit(ch) || isPunctuation(ch)
    }

    /**
     * offsetY already includes the character's width, so translating up by that width moves the
     * glyph back to its slot start. Rotating 90 degrees about (baseX, offsetY) then turns its
     * baseline to run down the column.
     */
    private fun drawRotatedChar(canvas: Canvas, ch: Char) {
        canvas.save()
        canvas.translate(0f, -getCharWidth(ch).toFloat())
        canvas.rotate(90f, baseX, offsetY)
        canvas.drawText(ch.toString(), baseX, offsetY, paint)
        canvas.restore()
    }

    /**
     * Walks every line from firstLine to the layout's final line. baseX starts one ascent left of
     * the origin for rotated glyphs and lineX one font height left for upright ones. Both drop by
     * each line's height after that line is drawn.
     */
    override fun drawText(canvas: Canvas, firstLine: Int, lastLine: Int) {
        val result = CharArray(2)
        offsetY = 0f
        baseX = if (textAlign == Paint.Align.LEFT) 0f else -getAscent()
        lineX = if (textAlign != Paint.Align.LEFT) 0f - getFontHeight() else 0f

        for (line in firstLine until lineCount) {
            val lineStart = getLineStart(line)
            val lineEnd = getLineEnd(line)
            val startX = lineX
            var i = lineStart
            while (i < lineEnd) {
                // A code point above 0xFFFF spans two chars, so both are drawn together and its
                // extent along the column comes from the glyph bounds.
                val codePoint = Character.codePointAt(text, i)
                if (codePoint > 0xffff) {
                    // surrogate pair: drawn as one glyph, both chars consumed
                    result[0] = text[i]
                    result[1] = text[i + 1]
                    offsetY = getSecondaryHorizontal(i) + getCharsHeight(result)
                    canvas.drawText(String(result), lineX, offsetY, paint)
                    i += 2
                } else {
                    val character = codePoint.toChar()
                    // drawText places text by its baseline, so the y of an upright glyph is the
                    // end of its slot: its start position plus its advance width.
                    offsetY = getSecondaryHorizontal(i) + getCharWidth(character)
                    if (needRotate(character)) {
                        drawRotatedChar(canvas, character);
                    } else {
                        canvas.drawText(character.toString(), lineX, offsetY, paint)
                    }
                    i++
                }
            }
            // lineX does not change within a line, so this draws a vertical stroke at the column's
            // x, from 0 to the last character's y.
            if (hasUnderline(lineStart, lineEnd) && !isShortLine(lineStart, lineEnd)) {
                canvas.drawLine(startX, 0f, lineX, offsetY, paint)
            }
            if (textAlign == Paint.Align.LEFT) {
                baseX += getLineHeight(line)
                lineX += getLineHeight(line)
            } else {
                baseX -= getLineHeight(line)
                lineX -= getLineHeight(line)
            }
        }
    }

    fun getLineHeight(line: Int): Float {
        return (getLineBottom(line) - getLineTop(line)).toFloat()
    }
}
