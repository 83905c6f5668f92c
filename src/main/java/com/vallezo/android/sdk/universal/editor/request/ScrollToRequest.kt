/*
 * Scrolls the box manager to an absolute position and stores the resulting view info. When the
 * scrollbar drives the scroll in non-continuous mode, it also snaps back to the current box. Each
 * run is timed, and the duration goes into one histogram shared by every instance through the
 * companion object. Callers can read that histogram as a string.
 */
package com.vallezo.android.sdk.universal.editor.request

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.histogram.TimeHistogram
import com.vallezo.android.sdk.geometry.boxmanager.BoxManager
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.data.VirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.extension.collectVirtualDocViewInfo

/**
 * scroll to target location.
 */
class ScrollToRequest(workBundle: WorkBundle, private val newX: Float, private val newY: Float, private val source: Int = 0) : RxBaseAppRequest(workBundle) {

    /**
     * Stays empty when execute returns early because the work bundle has no box manager.
     */
    var virtualDocViewInfo = VirtualDocViewInfo()

    override fun execute(workBundle: WorkBundle) {
        // Without a box manager nothing is scrolled, timed or recorded.
        val boxManager = workBundle.boxManager ?: return
        val begin = System.currentTimeMillis()
        scrollToPosition(boxManager)
        val end = System.currentTimeMillis()
        getTimeHistogram().addTimeIf(end - begin)
    }

    /**
     * Acts only when continuous scroll is off and source is 1. With the default source 0, the raw
     * scrollTo(newX, newY) position stands.
     */
    private fun scrollToCurrentBox(boxManager: BoxManager) {
        // source 1 is scrolling through the scrollbar
        if (!boxManager.isEnabledContinuousScroll() && source == 1) {
            // make sure the current box is all visible during scrolling.
            boxManager.visibleBoxes()
            boxManager.scrollTo(boxManager.currentBoxId)
        }
    }

    // scroll to position
    private fun scrollToPosition(boxManager: BoxManager) {
        boxManager.scrollTo(newX, newY)
        // Runs after the raw scroll, so in paged mode the current-box scroll overrides the
        // requested coordinates.
        scrollToCurrentBox(boxManager)
        Debug.d(ScrollToRequest::class.java, "newX = $newX, newY = $newY")
        // Collected last so the snapshot reflects both scroll steps.
        virtualDocViewInfo = workBundle.collectVirtualDocViewInfo()
    }

    companion object {
        /**
         * Created lazily on first access and shared by all ScrollToRequest instances.
         */
        private val scrollTimeHistogram by lazy {
            TimeHistogram("scrollToRequest", false)
        }

        fun getTimeHistogram() = scrollTimeHistogram
        fun getScrollTimeHistogram(): String = getTimeHistogram().getTimeHistogramIf()

    }
}
