/*
 * Fits a two-page fixed-layout document into a 320 by 470 viewport and checks that both pages are
 * laid out at the viewport's width while only the first is visible.
 */
package com.vallezo.android.sdk.geometry.boxmanager

import android.graphics.RectF
import com.vallezo.android.sdk.geometry.data.BoxInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A fixed-layout document opened as AfterDocumentOpenRequest does: fitting the first page lays out every page. */
@RunWith(RobolectricTestRunner::class)
class HBoxManagerFitTest {

    @Test
    fun fitToViewportLaysOutEveryPage() {
        // Margin rects copy the boxes, so no margin is added around the 2100 by 2800 pages.
        val pages = (0..1).map { BoxInfo("page$it", RectF(0f, 0f, 2100f, 2800f)).apply { originRectFWithMargin = RectF(box) } }
        val manager = HBoxManager()
        manager.setViewport(RectF(0f, 0f, 320f, 470f))
        manager.firstVisibleIndex = 0
        manager.setData(pages)
        manager.updateCurrentMinScale("")
        manager.scaleToViewportWithAspectScaleCheck(RectF(manager.viewport.box))
        manager.alignCenter()

        assertEquals(2, manager.laidOutBoxes.size)
        // 320/2100 ≈ 0.152 is below 470/2800 ≈ 0.168, so the width bounds the fit and each page
        // comes out 320 wide and about 427 high.
        assertEquals(listOf(320f, 320f), manager.boxIdIndexedList.map { it.width() })
        assertEquals(listOf("page0"), manager.visibleBoxes().map { it.id })
    }
}
