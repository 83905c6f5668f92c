package com.vallezo.android.sdk.reader.extension

import android.graphics.RectF

/**
 * Character rectangles of a selection joined into one rectangle per line: neighbours in reading
 * order that share a line (horizontal text) or a column (vertical text) are united.
 */
object CharRectList {

    fun mergeBlockRectanglesByWord(rectList: List<RectF>): List<RectF> = mergeLineRectanglesByWord(rectList, true)

    fun mergeBlockRectanglesByVerticalWord(rectList: List<RectF>): List<RectF> = mergeLineRectanglesByWord(rectList, false)

    fun mergeLineRectanglesByWord(rectList: List<RectF>, horizontal: Boolean): List<RectF> {
        val result = mutableListOf<RectF>()
        var current: RectF? = null
        for (rect in rectList) {
            val last = current
            if (last != null && onSameLine(last, rect, horizontal)) {
                last.union(rect)
            } else {
                current = RectF(rect).also { result.add(it) }
            }
        }
        return result
    }

    /**
     * Two rectangles share a line when they overlap across it by at least half of the smaller one.
     */
    private fun onSameLine(a: RectF, b: RectF, horizontal: Boolean): Boolean {
        val overlap: Float
        val smaller: Float
        if (horizontal) {
            overlap = minOf(a.bottom, b.bottom) - maxOf(a.top, b.top)
            smaller = minOf(a.height(), b.height())
        } else {
            overlap = minOf(a.right, b.right) - maxOf(a.left, b.left)
            smaller = minOf(a.width(), b.width())
        }
        return overlap > 0 && overlap >= smaller / 2
    }
}
