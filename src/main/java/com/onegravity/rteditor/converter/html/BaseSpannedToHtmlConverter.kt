package com.onegravity.rteditor.converter.html

import android.text.Spanned
import com.onegravity.rteditor.api.format.RTFormat
import com.onegravity.rteditor.api.media.RTImage

/**
 * Base class for converters that write Html for spanned text into [out].
 * Images found during the conversion are collected in [images].
 */
abstract class BaseSpannedToHtmlConverter(
    val text: Spanned,
    val format: RTFormat,
    val out: StringBuilder
) : ISpannedToHtmlConverter {
    
    override val imageList: List<RTImage>
        get() = images

    /**
     * Backing list for imageList. Subclasses append to it while converting, so it fills up as
     * convertText runs.
     */
    internal val images: MutableList<RTImage> = ArrayList()

    /**
     * Escapes the characters between [start] and [end] for Html: line breaks become <br/>,
     * runs of spaces become &nbsp; followed by a single space, control characters become
     * numeric entities.
     */
    internal fun escape(text: CharSequence, start: Int, end: Int): String {
        val out = StringBuilder()
        var i = start
        while (i < end) {
            val c = text[i]
            if (c == '\n') {
                out.append("<br/>\n")
            }
            else if (c == '<') {
                out.append("&lt;")
            }
            else if (c == '>') {
                out.append("&gt;")
            }
            else if (c == '&') {
                out.append("&amp;")
            }
            else if (c == ' ') {
                // Every space but the last in a run becomes &nbsp; and the last stays a plain
                // space. For example, three spaces give "&nbsp;&nbsp; ". This keeps Html from
                // collapsing the run while still allowing a line break.
                while (i + 1 < end && text[i + 1] == ' ') {
                    out.append("&nbsp;")
                    i++
                }
                out.append(' ')
            }
            else if (c.code < 32) {
                // Line feeds are handled above, so this covers the other control characters. For
                // example, a tab becomes "&#9;".
                out.append("&#" + c.code + ";")
            }
            else {
                out.append(c)
            }
            i++
        }
        return out.toString()
    }

}
