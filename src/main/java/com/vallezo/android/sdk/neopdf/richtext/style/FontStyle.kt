/*
 * Slant options for rich text; RichTextStyle and its builder default to NORMAL rather than ITALIC.
 */
package com.vallezo.android.sdk.neopdf.richtext.style

enum class FontStyle {
    NORMAL,
    ITALIC
}
