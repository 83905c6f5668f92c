/*
 * Converts a shape's integer text alignment among its stored string form, Android Layout.Alignment
 * and View text-alignment constants. Unknown strings fall back to LEFT, and unknown ints to an
 * empty string or start alignment.
 */
package com.vallezo.android.sdk.replicator.note.data.shape

import android.text.Layout
import android.view.View

object ShapeTextAlignType {
    const val LEFT = 0
    const val RIGHT = 1
    const val CENTER = 2
    const val JUSTIFY = 3

    /**
     * JUSTIFY has no Layout.Alignment case, so toAlignment maps it to ALIGN_NORMAL and this
     * returns TEXT_ALIGNMENT_TEXT_START, the same as LEFT.
     */
    fun toTextAlignment(alignType: Int): Int {
        return toTextAlignment(toAlignment(alignType))
    }

    // Maps a layout alignment to the matching View text alignment.
    fun toTextAlignment(alignment: Layout.Alignment): Int {
        return when (alignment) {
            Layout.Alignment.ALIGN_NORMAL -> View.TEXT_ALIGNMENT_TEXT_START
            Layout.Alignment.ALIGN_OPPOSITE -> View.TEXT_ALIGNMENT_TEXT_END
            Layout.Alignment.ALIGN_CENTER -> View.TEXT_ALIGNMENT_CENTER
            else -> View.TEXT_ALIGNMENT_TEXT_START
        }
    }

    private fun toAlignment(alignType: Int): Layout.Alignment {
        return when (alignType) {
            LEFT -> Layout.Alignment.ALIGN_NORMAL
            RIGHT -> Layout.Alignment.ALIGN_OPPOSITE
            CENTER -> Layout.Alignment.ALIGN_CENTER
            else -> Layout.Alignment.ALIGN_NORMAL
        }
    }

    fun toInt(string: String): Int {
        // Matching is exact and case-sensitive; for example "Center" falls to LEFT, while "center"
        // gives 2.
        return when (string) {
            "left" -> ShapeTextAlignType.LEFT
            "right" -> ShapeTextAlignType.RIGHT
            "center" -> ShapeTextAlignType.CENTER
            "justify" -> ShapeTextAlignType.JUSTIFY
            else -> ShapeTextAlignType.LEFT
        }
    }

    /**
     * Inverse of toInt for the four known values.
     */
    fun toString(alignType: Int): String {
        return when (alignType) {
            LEFT -> "left"
            RIGHT -> "right"
            CENTER -> "center"
            JUSTIFY -> "justify"
            else -> ""
        }
    }

}
