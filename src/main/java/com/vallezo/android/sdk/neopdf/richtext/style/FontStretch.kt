/*
 * Width options a rich text style can take; RichTextStyle and its builder default to NORMAL.
 */
package com.vallezo.android.sdk.neopdf.richtext.style

enum class FontStretch {
    NORMAL,
    CONDENSED,
    EXPANDED
}
