/*
 * Re-snaps a ViewPager2's inner RecyclerView so the current page sits flush at offset 0, deferred
 * with post until pending work on the view has run.
 */
package com.vallezo.galaxy.booxreader.common.extension

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * 需要在 [ViewPager2] 加载完成状态后调用
 */
fun ViewPager2.alignCurrentPage() {
    // Captured before posting, so a later page change does not move the target.
    val currentPage = currentItem
    post {
        alignPageIfAttached(this, currentPage)
    }
}

private fun alignPageIfAttached(viewPager: ViewPager2, page: Int) {
    // A detached pager may already be torn down, so the deferred call does nothing.
    if (!viewPager.isAttachedToWindow) {
        return
    }
    scrollRecyclerToPage(viewPager, page)
}

private fun scrollRecyclerToPage(viewPager: ViewPager2, page: Int) {
    val recyclerView: RecyclerView = viewPager.getChildAt(0) as? RecyclerView ?: return
    // Stops any fling first so it cannot move the list after the jump.
    recyclerView.stopScroll()
    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
    layoutManager.scrollToPositionWithOffset(page, 0)
}
