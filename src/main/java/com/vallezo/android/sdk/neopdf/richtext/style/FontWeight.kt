/*
 * Weight options for rich text; RichTextStyle and its builder default to NORMAL rather than BOLD.
 */
package com.vallezo.android.sdk.neopdf.richtext.style

enum class FontWeight {
    NORMAL,
    BOLD
}
