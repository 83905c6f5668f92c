/*
 * Holds the state of one page-turn animation: its direction, bitmaps of the current and incoming
 * page, per-page view info and touch tracking. Scroll events reach touchInfo through
 * updateTouchInfo. reset clears the per-turn state but keeps both bitmaps, and onDestroy recycles
 * those bitmaps.
 */
package com.vallezo.galaxy.booxreader.read.data

import com.vallezo.android.sdk.base.data.bitmap.SafeBitmap
import com.vallezo.android.sdk.universal.editor.data.ScrollArgs

class PageAnimationHolder(direction: PageDirection = PageDirection.NONE) {
    var direction: PageDirection = direction
    var verticalOverPageSliceLayout: Boolean = false
    var loadPageSuccess: Boolean = false
    val currentPage: SafeBitmap = SafeBitmap()
    val newPage: SafeBitmap = SafeBitmap()
    var currentAnimationViewInfo = PageAnimationViewInfo()
    var newAnimationViewInfo = PageAnimationViewInfo()
    val touchInfo: PageAnimationTouchInfo = PageAnimationTouchInfo()

    fun updateTouchInfo(args: ScrollArgs) {
        touchInfo.updateTouchInfo(args)
    }

    /**
     * Replaces both view infos with fresh objects rather than clearing them, so references taken
     * before the reset keep the old values.
     */
    fun reset() {
        direction = PageDirection.NONE
        loadPageSuccess = false
        verticalOverPageSliceLayout = false
        touchInfo.reset()
        currentAnimationViewInfo = PageAnimationViewInfo()
        newAnimationViewInfo = PageAnimationViewInfo()
        newPageIndicator = ""
    }

    fun onDestroy() {
        currentPage.recyclerBitmap()
        newPage.recyclerBitmap()
    }

    fun isValidDirection(): Boolean {
        return direction != PageDirection.NONE
    }

    /**
     * Any positive dx gives NEXT, and zero or negative gives PREV, so this never leaves direction
     * NONE; dx = 12f gives NEXT and dx = 0f gives PREV.
     */
    fun setDirection(dx: Float) {
        direction = if (dx > 0) PageDirection.NEXT else PageDirection.PREV
    }

    fun setDirectionVertical(dy: Float) {
        direction = if (dy > 0) PageDirection.NEXT else PageDirection.PREV
    }

    var newPageIndicator: CharSequence? = ""
}
