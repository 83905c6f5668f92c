/*
 * Tracks the touch point during a page-turn drag: the start point, the latest offsets from a
 * scroll event and the point derived from them.
 */
package com.vallezo.galaxy.booxreader.read.data

import com.vallezo.android.sdk.universal.editor.data.ScrollArgs

class PageAnimationTouchInfo {
    var newX: Float = 0f
    var newY: Float = 0f
    var startX: Float = 0f
    var startY: Float = 0f
    var offsetX: Float = 0f
    var offsetY: Float = 0f
    var isFlingFinished: Boolean = false
    var flingDirection: PageDirection = PageDirection.NONE

    /**
     * Leaves startX and startY as they are and subtracts the offset from them, so startX = 100f
     * with offsetX = 30f gives newX = 70f.
     */
    fun updateTouchInfo(args: ScrollArgs) {
        offsetX = args.offsetX
        offsetY = args.offsetY
        newX = startX - args.offsetX
        newY = startY - args.offsetY
        isFlingFinished = args.isFlingFinished
    }

    fun reset() {
        startX = 0f
        startY = 0f
        newX = 0f
        newY = 0f
        offsetX = 0f
        offsetY = 0f
        isFlingFinished = false
        flingDirection = PageDirection.NONE
    }
}
