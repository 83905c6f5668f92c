/*
 * Span pairs a style with mutable text; appendTextLineBreak appends a carriage return.
 */
package com.vallezo.android.sdk.neopdf.richtext

import com.vallezo.android.sdk.neopdf.richtext.style.RichTextStyle

data class Span(val style: RichTextStyle, var text: String) {
    fun appendTextLineBreak() {
        text += "\r"
    }
}
