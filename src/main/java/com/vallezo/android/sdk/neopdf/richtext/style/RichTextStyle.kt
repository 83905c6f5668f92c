/*
 * Immutable set of text formatting values, each with a default, so RichTextStyle() gives
 * left-aligned black text with fontSize 12, lineHeight 1.0 and an empty FontFamily. As a data
 * class, equals and copy() work field by field.
 */
package com.vallezo.android.sdk.neopdf.richtext.style

import android.graphics.Color
import androidx.annotation.ColorInt

data class RichTextStyle(
    val textAlign: TextAlign = TextAlign.LEFT,
    val fontSize: Float = DEFAULT_FONT_SIZE,
    val lineHeight: Float = 1.0f,
    val fontStyle: FontStyle = FontStyle.NORMAL,
    val fontWeight: FontWeight = FontWeight.NORMAL,
    val fontFamily: FontFamily = FontFamily(),
    @ColorInt
    val color: Int = Color.BLACK,
    val textDecoration: TextDecoration = TextDecoration.NORMAL,
    val fontStretch: FontStretch = FontStretch.NORMAL
) {

    companion object {
        const val DEFAULT_FONT_SIZE = 12f
    }
}
