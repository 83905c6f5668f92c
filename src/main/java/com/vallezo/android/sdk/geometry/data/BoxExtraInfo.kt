/*
 * Carries extra state for a box: a content path, a crop rectangle, a cell position and a
 * timestamp.
 */
package com.vallezo.android.sdk.geometry.data

import android.graphics.RectF

import com.vallezo.android.sdk.geometry.extension.copy

class BoxExtraInfo {
    var contentPath: String = ""
    var contentCropRect = RectF()
    var boxCellInfo = BoxCellInfo()
    /**
     * Starts at creation time in milliseconds; copy keeps it, updateVisibleTimeStamp resets it.
     */
    var timeStamp = System.currentTimeMillis()

    fun copy(): BoxExtraInfo {
        return BoxExtraInfo().also {
            it.contentPath = contentPath
            it.contentCropRect = contentCropRect.copy()
            it.boxCellInfo = boxCellInfo.copy()
            it.timeStamp = timeStamp
        }
    }

    /**
     * The default empty RectF counts as having no crop.
     */
    fun hasContentCropRect() : Boolean = !contentCropRect.isEmpty

    fun updateVisibleTimeStamp() {
        timeStamp = System.currentTimeMillis()
    }
}
