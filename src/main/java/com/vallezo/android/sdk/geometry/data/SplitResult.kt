/*
 * Holds the outcome of splitting touch-point strokes as two lists of point segments: pieces kept
 * as split segments and pieces to remove. Segments are added one at a time, and empty ones are
 * dropped. They are read back as new TouchPointList wrappers, or mapped point by point through a
 * Matrix into a fresh SplitResult.
 */
package com.vallezo.android.sdk.geometry.data

import android.graphics.Matrix

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList

class SplitResult {

    val splitSegmentList = mutableListOf<List<TouchPoint>>()
    val removeSegmentList = mutableListOf<List<TouchPoint>>()

    fun addRemoveSegment(points: List<TouchPoint>) {
        if (points.isEmpty()) {
            return
        }
        removeSegmentList.add(points)
    }

    fun addSplitSegment(points: List<TouchPoint>) {
        if (points.isEmpty()) {
            return
        }
        splitSegmentList.add(points)
    }

    // Property forms of the two getters below.
    val removeTouchPointLists: MutableList<TouchPointList> @JvmName("removeTouchPointListsProperty") get() = getRemoveTouchPointLists()
    val splitTouchPointLists: MutableList<TouchPointList> @JvmName("splitTouchPointListsProperty") get() = getSplitTouchPointLists()

    fun getRemoveTouchPointLists(): MutableList<TouchPointList> {
        // Builds a new outer list on each call, so adding to or removing from it leaves
        // removeSegmentList unchanged.
        return removeSegmentList.map { TouchPointList(it) }.toMutableList()
    }

    fun getSplitTouchPointLists(): MutableList<TouchPointList> {
        return splitSegmentList.map { TouchPointList(it) }.toMutableList()
    }

    fun transform(matrix: Matrix): SplitResult {
        val result = SplitResult()
        
        // The mapped segments go straight into the new result's lists and skip the empty check.
        // That check still holds, since mapping keeps each segment's size.
        val newSplit = splitSegmentList.map { list -> list.map { it.transform(matrix) } }
        val newRemove = removeSegmentList.map { list -> list.map { it.transform(matrix) } }
        
        result.splitSegmentList.addAll(newSplit)
        result.removeSegmentList.addAll(newRemove)
        
        return result
    }
}
