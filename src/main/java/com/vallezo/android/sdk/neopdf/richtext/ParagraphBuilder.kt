/*
 * Mutable holder whose build() passes the current style and span list into a Paragraph.
 */
package com.vallezo.android.sdk.neopdf.richtext

import com.vallezo.android.sdk.neopdf.richtext.style.RichTextStyle

class ParagraphBuilder {
    var style: RichTextStyle? = null
    var spans: List<Span> = ArrayList()

    fun build(): Paragraph {
        return Paragraph(style, spans)
    }
}
