/*
 * Immutable paragraph: optional style plus ordered spans, empty by default.
 */
package com.vallezo.android.sdk.neopdf.richtext

import com.vallezo.android.sdk.neopdf.richtext.style.RichTextStyle

data class Paragraph(val style: RichTextStyle? = null, val spans: List<Span> = mutableListOf()) {

}
