/*
 * Line decorations for text, namely none, underline or strike-through, with NORMAL as the default.
 */
package com.vallezo.android.sdk.neopdf.richtext.style

enum class TextDecoration {
    NORMAL,
    UNDERLINE,
    LINE_THROUGH
}
