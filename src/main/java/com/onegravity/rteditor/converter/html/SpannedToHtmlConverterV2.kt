/*
 * Turns a slice of spanned text into Html in three passes. collectBoundaries gathers every span
 * edge inside the slice. mapRangesToSpans cuts the slice at those edges and pairs each piece with
 * the spans that cover all of it. convertText then writes each piece, wrapped in tags from
 * getOpenTag, getCloseTag and getFontOpenTag, and escaped by the base class. Each piece opens and
 * closes its own tags, so a span crossing several pieces is written once per piece.
 */
package com.onegravity.rteditor.converter.html

import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.URLSpan
import android.util.Pair
import android.util.Range
import com.onegravity.rteditor.api.format.RTFormat
import com.onegravity.rteditor.converter.tagsoup.util.StringEscapeUtils
import com.onegravity.rteditor.spans.AudioSpan
import com.onegravity.rteditor.spans.BoldSpan
import com.onegravity.rteditor.spans.ImageSpan
import com.onegravity.rteditor.spans.ItalicSpan
import com.onegravity.rteditor.spans.LinkSpan
import com.onegravity.rteditor.spans.TypefaceSpan
import com.onegravity.rteditor.spans.UnderlineSpan
import com.onegravity.rteditor.spans.VideoSpan
import java.util.SortedSet
import java.util.TreeSet

/**
 * Converts spanned text to Html by splitting it into ranges that share the same set of spans
 * and wrapping each range in the tags for those spans.
 */
class SpannedToHtmlConverterV2(text: Spanned, format: RTFormat, out: StringBuilder) : BaseSpannedToHtmlConverter(text, format, out) {
    
    /**
     * Only spans that overlap the slice count, and their edges are clipped to start..end. The
     * TreeSet drops duplicates and keeps the edges ascending. For example, start 0, end 10, a bold
     * span 2..6 and an italic span 4..12 give {0, 2, 4, 6, 10}.
     */
    fun collectBoundaries(spans: SortedSet<CharacterStyle>, start: Int, end: Int): TreeSet<Int> {
        val boundaries = TreeSet<Int>().apply {
            add(start)
            add(end)
        }

        spans.forEach {
            val s = text.getSpanStart(it)
            val e = text.getSpanEnd(it)

            if (s < end && e > start) {
                boundaries += maxOf(s, start)
                boundaries += minOf(e, end)
            }
        }
        
        return boundaries
    }
    
    /**
     * Consecutive boundaries form the pieces. With the example above, this gives 0..2 with no
     * spans, 2..4 bold, 4..6 bold and italic, and 6..10 italic. Every span edge is a boundary, so
     * a span covers either a whole piece or none of it, and the containment test below is enough.
     * The LinkedHashMap keeps the pieces in text order.
     */
    fun mapRangesToSpans(spans: SortedSet<CharacterStyle>, start: Int, end: Int): LinkedHashMap<Range<Int>, List<CharacterStyle>> {
        val boundaries = collectBoundaries(spans, start, end)
        val result = LinkedHashMap<Range<Int>, List<CharacterStyle>>()
        val sorted = boundaries.toTypedArray()
        for (i in 0 until sorted.size -1) {
            val startRange = sorted[i]
            val endRange = sorted[i + 1]
            if (startRange < endRange) {
                val activeSpans = mutableListOf<CharacterStyle>()
                spans.forEach {
                    val s = text.getSpanStart(it)
                    val e = text.getSpanEnd(it)
                    if (s <= startRange && e >= endRange) {
                        activeSpans += it
                    }
                }
                result[Range(startRange, endRange)] = activeSpans
            }
        }
        
        return result
    }
    
    /**
     * Font-related spans and unknown spans give an empty string, since getFontOpenTag merges the
     * font-related ones into one tag. Link URLs and media paths are Html-escaped.
     */
    fun getOpenTag(span: CharacterStyle) : String {
        return when (span) {
            is BoldSpan           -> "<b>"
            is ItalicSpan         -> "<i>"
            is UnderlineSpan      -> "<u>"
            is StrikethroughSpan  -> "<strike>"
            is SuperscriptSpan    -> "<sup>"
            is SubscriptSpan      -> "<sub>"

            // <font> is opened separately (check getFontOpenTag())
            is ForegroundColorSpan,
            is BackgroundColorSpan,
            is AbsoluteSizeSpan,
            is TypefaceSpan       -> ""

            is LinkSpan           -> "<a href=\"${StringEscapeUtils.escapeHtml4(span.url)}\">"

            // experimental
            is ImageSpan          -> {
                val media = span.image
                images += media!!
                "<img src=\"${StringEscapeUtils.escapeHtml4(media.getFilePath(format))}\">"
            }
            is AudioSpan  -> "<embed src=\"${StringEscapeUtils.escapeHtml4(span.audio.getFilePath(format))}\">"
            is VideoSpan  -> "<video controls src=\"${StringEscapeUtils.escapeHtml4(span.video.getFilePath(format))}\">"
            else                  -> ""
        }
    }
    
    /**
     * Font-related spans return </font> here. Their open tag is empty, though, so convertText
     * skips them and closes the merged font tag through getFontCloseTag.
     */
    fun getCloseTag(span: CharacterStyle) : String {
        return when (span) {
            is URLSpan            -> "</a>"

            is TypefaceSpan,
            is ForegroundColorSpan,
            is BackgroundColorSpan,
            is AbsoluteSizeSpan   -> "</font>"

            is StrikethroughSpan  -> "</strike>"
            is SubscriptSpan      -> "</sub>"
            is SuperscriptSpan    -> "</sup>"
            is UnderlineSpan      -> "</u>"
            is BoldSpan           -> "</b>"
            is ItalicSpan         -> "</i>"
            else                  -> ""
        }
    }

    fun getFontCloseTag() : String = "</font>"

    /**
     * Merges the typeface, size and color spans of one piece into a single tag. For example, size
     * 14 and foreground 0x0000FF give <font data-size="14px" style="font-size:14px;
     * color:#0000ff;">.
     */
    fun getFontOpenTag(spanList: List<CharacterStyle>) : String {
        var face = ""
        var dataSize = ""
        var style = ""

        for (span in spanList) {
            when (span) {
                is TypefaceSpan -> {
                    face = "face=\"${StringEscapeUtils.escapeHtml4(span.value.name)}\" "
                }
                
                is AbsoluteSizeSpan -> {
                    val size = span.size
                    dataSize += "data-size=\"${size}px\" "
                    style    += "font-size:${size}px; "
                }

                is ForegroundColorSpan -> {
                    // toHexString drops leading zeros, so short values are left-padded to six
                    // digits: 0x0000FF gives "ff" and then "0000ff".
                    var intColor = Integer.toHexString(span.foregroundColor)
                    while (intColor.length < 6) intColor = "0$intColor"
                    style += "color:#$intColor; "
                }

                is BackgroundColorSpan -> {
                    var intColor = Integer.toHexString(span.backgroundColor)
                    while (intColor.length < 6) intColor = "0$intColor"
                    style += "background-color:#$intColor; "
                }
            }
        }

        // With no face and no style there is nothing to write. dataSize is only ever set together
        // with style, so it needs no check of its own.
        if (face.isEmpty() && style.isEmpty()) return ""
        
        var tag = "$face$dataSize"
        if (style.isNotEmpty()) tag += "style=\"${style.trim()}\""

        return "<font $tag>"
    }

    /*
     * In this method, we iterate through all ranges that have different spans applied
     * and we add the Html for the CharacterStyle objects that are applied to that range.
     *
     * We do not check here if the generated Html is valid.
     */
    override fun convertText(spans: SortedSet<CharacterStyle>, start: Int, end: Int) {
        // An empty slice, where start equals end, has a single boundary and no pieces, so nothing
        // is written.
        val spanToRanges = mapRangesToSpans(spans, start, end)

        spanToRanges.forEach { (range, spanList) ->
            val tagPairs = mutableListOf<Pair<String, String>>()

            spanList.forEach {
                val openTag = getOpenTag(it)
                val closeTag = getCloseTag(it)
                // A pair is kept only when both its tags are non-empty, which leaves font-related
                // spans to the merged font tag below.
                if (openTag.isNotEmpty() && closeTag.isNotEmpty()) {
                    tagPairs += Pair(openTag, closeTag)
                }
            }

            val fontOpenTag = getFontOpenTag(spanList)
            if (fontOpenTag.isNotEmpty()) {
                val fontCloseTag = getFontCloseTag()
                // Because it is added last, the font tag opens innermost and closes first.
                tagPairs += Pair(fontOpenTag, fontCloseTag)
            }

            // Tags open in spanList order and close in reverse, so each piece is nested properly.
            // For example, with the bold and italic spans above, piece 2..4 gives <b>..</b> and
            // piece 4..6 gives <b><i>..</i></b>.
            tagPairs.forEach { out.append(it.first) }
            out.append(escape(text, range.lower, range.upper))
            for (pair in tagPairs.reversed()) {
                out.append(pair.second)
            }
        }
    }
}
