package com.vallezo.android.sdk.textbox.data

import android.text.Layout
import android.view.View

/**
 * Text alignment of the text box, by the names the shape's text style stores ("left", "right",
 * "center", as ShapeTextAlignType reads them). Unknown names count as left.
 */
enum class TextAlignType(val value: String, val alignment: Layout.Alignment) {
    JUSTIFY_LEFT("left", Layout.Alignment.ALIGN_NORMAL),
    JUSTIFY_RIGHT("right", Layout.Alignment.ALIGN_OPPOSITE),
    JUSTIFY_CENTER("center", Layout.Alignment.ALIGN_CENTER);

    companion object {
        fun fromValue(value: String?): TextAlignType = values().firstOrNull { it.value == value } ?: JUSTIFY_LEFT

        fun fromAlignment(alignment: Layout.Alignment?): TextAlignType =
            values().firstOrNull { it.alignment == alignment } ?: JUSTIFY_LEFT

        fun toAlignment(value: String?): Layout.Alignment = fromValue(value).alignment

        fun toTextAlignment(alignment: Layout.Alignment): Int = when (alignment) {
            Layout.Alignment.ALIGN_OPPOSITE -> View.TEXT_ALIGNMENT_TEXT_END
            Layout.Alignment.ALIGN_CENTER -> View.TEXT_ALIGNMENT_CENTER
            else -> View.TEXT_ALIGNMENT_TEXT_START
        }

        fun toTextAlignment(value: String?): Int = toTextAlignment(toAlignment(value))
    }
}
