/*
 * build copies style and text into a Span; style must be assigned first, or the lateinit access
 * throws.
 */
package com.vallezo.android.sdk.neopdf.richtext

import com.vallezo.android.sdk.neopdf.richtext.style.RichTextStyle

class SpanBuilder {
    lateinit var style: RichTextStyle
    var text: String = ""

    fun build(): Span {
        return Span(style = style, text = text)
    }
}
