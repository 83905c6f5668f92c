/*
 * Horizontal alignment options; RichTextStyle and its builder both start at LEFT.
 */
package com.vallezo.android.sdk.neopdf.richtext.style

enum class TextAlign {
    LEFT,
    CENTER,
    RIGHT
}
