/*
 * Turns HTML fragments into plain text and finds the quoted id of the first div that has one. Both
 * methods work on raw strings with regex and index searches, not a parser, and keep no state.
 */
package com.vallezo.android.sdk.base.utils

import android.text.Html
import java.util.regex.Pattern

object HtmlUtils {
    /**
     * Greedy and without DOTALL, so a match runs to the last '>' on its line; the loop trims it
     * back to the first '>'.
     */
    const val divPattern: String = "<div.*>"

    const val lineBreakTag: String = "<br/>"
    const val divOpenTag: String = "<div>"
    const val paragraphOpenTag: String = "<p"
    const val divCloseTag: String = "</div>"
    const val paragraphCloseTag: String = "</p>"
    const val spanOpenTag: String = "<span"
    const val spanCloseTag: String = "</span>"

    fun extractFirstDivTagId(content: String): String? {
        val pattern = Pattern.compile(divPattern)
        val matcher = pattern.matcher(content)
        while (matcher.find()) {
            val source = matcher.group()
            // extract div tag
            val divEndIdx = source.indexOf(">", 0)
            if (divEndIdx == -1) {
                continue
            }
            val subDiv = source.substring(0, divEndIdx + 1)
            // extract id attribute
            val idIndex = subDiv.indexOf(" id=", 0)
            if (idIndex == -1) {
                continue
            }
            val subId = subDiv.subSequence(idIndex + 4, subDiv.length)
            val startChar = subId.first()
            // Only quoted ids are returned; an unquoted id moves on to the next match. For `<div
            // class="a" id="x">`, subId is `"x">`, the closing quote sits at 2, and x is returned.
            if (startChar == '\"' || startChar == '\'') {
                val endCharIdx = subId.indexOf(startChar, 1)
                if (endCharIdx == -1) {
                    continue
                }
                val id = subId.subSequence(0, endCharIdx + 1)
                return if ((id.first() == '\"' && id.last() == '\"') || (id.first() == '\'' && id.last() == '\'')) {
                    id.subSequence(1, id.length - 1).toString()
                } else {
                    id.toString()
                }
            }
        }
        return null
    }

    fun getHtmlTextContent(html: String?): String {
        if (html.isNullOrEmpty()) {
            return ""
        }
        // Runs before the plain div replacement so a blank div line gives one break, not two:
        // `<div>a</div><div><br/></div>` ends as `<br/>a`.
        var dealt = html.replace(Regex("<div><br/>"), lineBreakTag)
        dealt = dealt.replace(Regex(divOpenTag), lineBreakTag)
        dealt = dealt.replace(Regex(paragraphOpenTag), spanOpenTag)
        dealt = dealt.replace(Regex(divCloseTag), "")
        dealt = dealt.replace(Regex(paragraphCloseTag), spanCloseTag + lineBreakTag)
        // remove the trailing line break tag.
        if (dealt.endsWith(lineBreakTag)) {
            // 5 is the length of lineBreakTag. Only one trailing break is cut, and breaks made
            // from newlines below are kept.
            dealt = dealt.substring(0, dealt.length - 5)
        }
        dealt = dealt.replace("\n", lineBreakTag)
        return Html.fromHtml(dealt)?.toString() ?: ""
    }
}
