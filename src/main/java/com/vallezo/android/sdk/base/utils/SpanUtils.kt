/*
 * Builds styled SpannableStrings: one function paints a background colour behind every match of a
 * keyword, and another joins text pieces and lays drawables over chosen characters. The keyword
 * search goes through findKeywordIndex, so case handling is decided in one place. Inserted
 * drawables are wrapped in VerticalImageSpan, which reports its own line height and draws the
 * image centred on the middle of the text instead of sitting on the baseline.
 */
package com.vallezo.android.sdk.base.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.text.style.ImageSpan

object SpanUtils {

    fun findKeywordIndex(title: String, keyword: String, startIndex: Int, ignoreCase: Boolean = true): Int {
        return title.indexOf(keyword, startIndex, ignoreCase)
    }

    /**
     * Method of highlighting keywords. The color is defined by the caller.
     * the default is ignore case
     */
    fun highLightKeyword(title: String, keyword: String, bgColor: Int, ignoreCase: Boolean = true): SpannableString {
        val spannableString = SpannableString(title)
        // A blank keyword returns the text unstyled; an empty keyword would match at the same
        // index every time and the search would never move on.
        if (title.isNullOrBlank() || title.isNullOrBlank() || keyword.isNullOrBlank()) {
            return spannableString
        }
        var nextStartIndex = 0
        // Matches do not overlap: with title "abAB", keyword "ab" and ignoreCase true, spans cover
        // 0..2 and then 2..4, after which the search returns -1.
        while (findKeywordIndex(title, keyword, nextStartIndex, ignoreCase) != -1) {
            val start = findKeywordIndex(title, keyword, nextStartIndex, ignoreCase)
            val end = findKeywordIndex(title, keyword, start, ignoreCase) + keyword.length
            //Change the background color to your defined
            spannableString.setSpan(BackgroundColorSpan(bgColor), start, start + keyword.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            // Capped at the title length so the next search never starts past the end of the
            // string.
            nextStartIndex = end.coerceAtMost(title.length)
        }
        return spannableString
    }

    /**
     * insert some drawable in some position of text
     */
    @Throws(Exception::class)
    fun insertDrawable(texts: List<String>, drawables: List<Drawable>): SpannableString {
        //check the count
        if (texts.isEmpty() || drawables.isEmpty() || texts.size != 2 * drawables.size) throw Exception("the count do not match!")

        val buf = StringBuffer()
        texts.forEach {
            buf.append(it)
        }
        val result = SpannableString(buf)
        val spans = mutableListOf<VerticalImageSpan>()
        drawables.forEach {
            // Bounds are set to the intrinsic size here because VerticalImageSpan takes its width
            // and height from these bounds.
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            spans.add(VerticalImageSpan(it))
        }
        spans.forEachIndexed { index, span ->
            val insertPoi = if (index == 0) {
                // Each span covers one existing character, which the image then draws over.
                // Example: texts ["ab","c","d","e"] puts the first span on 1..2, which is the 'b'.
                texts.first().length - 1
            } else {
                // Counts on from the end of the previous span. In the same example the end is 2,
                // plus 1 plus 1 minus 1 gives 3, so the second span covers 'd' at 3..4.
                result.getSpanEnd(spans[index - 1]) + texts[index].length + texts[index + 1].length - 1
            }
            result.setSpan(span, insertPoi, insertPoi + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        return result
    }

    class VerticalImageSpan(drawable: Drawable) : ImageSpan(drawable) {
        override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            val drawable = drawable
            canvas.save()
            val fm = paint.fontMetricsInt
            // Example: baseline y=100, ascent -30 and descent 10 give a text middle at
            // 100+10-20=90; a drawable 20 high then has its top at 80.
            val transY = y + fm.descent - (fm.descent - fm.ascent) / 2 - (drawable.bounds.bottom - drawable.bounds.top) / 2 //算出需要垂直居中的高度
            canvas.translate(x, transY.toFloat()) //绘制图片位置
            drawable.draw(canvas)
            canvas.restore()
        }

        override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            val drawable = drawable
            val rect = drawable.bounds
            // When fm is null only the width is being measured, so the line metrics are left
            // alone.
            if (fm != null) {
                val fmPaint = paint.fontMetricsInt
                val fontHeight = fmPaint.descent - fmPaint.ascent
                val drHeight = rect.bottom - rect.top
                val centerY = fmPaint.ascent + fontHeight / 2
                // Stretches the line metrics so that a drawable taller than the font still fits,
                // centred on the same middle that draw uses.
                fm.ascent = centerY - drHeight / 2
                fm.top = fm.ascent
                fm.bottom = centerY + drHeight / 2
                fm.descent = fm.bottom
            }
            // Bounds start at x=0, so right is the drawable's width.
            return rect.right
        }
    }
}
