/*
 * Describes one segmented line by its angle, character size, region and ordered TextGroup list.
 */
package com.vallezo.android.sdk.neohwr.segmenter

import android.graphics.RectF

class TextLine {
    var angle: Float = 0f
    /**
     * Starts as an empty rectangle rather than null, unlike the region in TextBlock and TextGroup.
     */
    var region: RectF = RectF()
    var characterSize = 0f
    var groups: MutableList<TextGroup> = ArrayList()

    fun setRegion(left: Float, top: Float, right: Float, bottom: Float) {
        region = RectF(left, top, right, bottom)
    }

    fun addGroup(group: TextGroup) {
        groups.add(group)
    }

    companion object {
        @JvmStatic
        fun createLine(): TextLine {
            return TextLine()
        }
    }
}
