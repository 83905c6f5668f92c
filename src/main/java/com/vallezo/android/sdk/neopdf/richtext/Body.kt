/*
 * Holds one parsed rich-text body: an optional style and paragraph.
 */
package com.vallezo.android.sdk.neopdf.richtext

import com.vallezo.android.sdk.neopdf.richtext.style.RichTextStyle

data class Body(val style: RichTextStyle? = null, val paragraph: Paragraph? = null)
