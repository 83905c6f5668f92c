/*
 * Mutable holder whose build() copies the current style and paragraph into a Body.
 */
package com.vallezo.android.sdk.neopdf.richtext

import com.vallezo.android.sdk.neopdf.richtext.style.RichTextStyle

class BodyBuilder {
    var style: RichTextStyle? = null
    var paragraph: Paragraph? = null

    fun build() : Body {
        return Body(style, paragraph)
    }
}
