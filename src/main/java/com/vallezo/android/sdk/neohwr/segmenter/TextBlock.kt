/*
 * Holds one segmented block: an optional region, an angle and its TextLine list, which addLine
 * appends to in call order.
 */
package com.vallezo.android.sdk.neohwr.segmenter

import android.graphics.RectF

class TextBlock {
    /**
     * Stays null until setRegion is called.
     */
    var region: RectF? = null
    var angle: Float = 0f
    var lines: MutableList<TextLine> = ArrayList()

    fun setRegion(left: Float, top: Float, right: Float, bottom: Float) {
        region = RectF(left, top, right, bottom)
    }

    fun addLine(textLine: TextLine) {
        lines.add(textLine)
    }

    companion object {
        @JvmStatic
        fun createBlock(): TextBlock {
            return TextBlock()
        }
    }
}
