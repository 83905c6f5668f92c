/*
 * Rebuilds the box manager from the current settings while keeping the reading position. It first
 * saves the old viewport and the current or first visible box, then creates the new manager and
 * loads the page snapshot into it. Finally it restores scale and scroll position and posts view
 * info for the page it scrolled to.
 */
package com.vallezo.android.sdk.universal.editor.request

import android.graphics.RectF

import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.extension.ensureReaderByPath
import com.vallezo.android.sdk.universal.editor.extension.initBoxManagerBySettings
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.extension.postVirtualDocViewInfo

class ReloadBoxManagerWithSettingsRequest(workBundle: WorkBundle) : RxBaseAppRequest(workBundle) {

    override fun execute(workBundle: WorkBundle) {
        reloadBoxManager(workBundle)
    }

    fun reloadBoxManager(workBundle: WorkBundle) {
        val oldViewport = workBundle.obtainBoxManager().viewport.copy()
        val oldScrollTo = workBundle.obtainBoxManager().copyCurrentOrFirstVisibleBoxInfo()
        val offsetRect = oldScrollTo?.visibleRect ?: RectF()

        val boxManager = workBundle.initBoxManagerBySettings()
        boxManager.setViewport(oldViewport.box)
        val dataList = workBundle.virtualPolicy.boxInfoSnapshot()
        val reader = workBundle.ensureReaderByPath()
        // Margin rects are copied from originRectF only when the reader reports scale support;
        // otherwise they are emptied, also when no reader is available.
        if (reader?.rendererFeatures?.supportScale() == true) {
            dataList.forEach {
                it.originRectFWithMargin.set(it.originRectF)
            }
        } else {
            dataList.forEach {
                it.originRectFWithMargin.setEmpty()
            }
        }
        boxManager.setData(dataList)
        var scrollTo = oldScrollTo?.id ?: oldViewport.id
        boxManager.updateCurrentMinScale(scrollTo)
        // Continuous scroll keeps the old scale and scrolls by the negated visible-rect offset, so
        // a rect at left 0, top 120 is restored with (0, -120). Paged mode resets to
        // currentMinScale and scrolls to the page.
        if (boxManager.isEnabledContinuousScroll()) {
            boxManager.alignCenter()
            boxManager.initScale(oldViewport.actualScale)
            boxManager.scrollTo(scrollTo, -offsetRect.left, -offsetRect.top)
        } else {
            boxManager.initScale(boxManager.currentMinScale)
            boxManager.scrollTo(scrollTo)
            boxManager.alignCenter()
        }
        workBundle.postVirtualDocViewInfo(scrollTo)
    }
}
