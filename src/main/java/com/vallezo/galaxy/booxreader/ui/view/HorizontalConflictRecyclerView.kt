/*
 * A RecyclerView that turns off user swiping on the nearest enclosing ViewPager2 while a finger is
 * down on it, so horizontal drags go to the list, and turns swiping back on when the gesture ends
 * or is cancelled.
 */
package com.vallezo.galaxy.booxreader.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class HorizontalConflictRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private fun disableViewPagerSwipe() {
        val viewPager = findViewPager()
        viewPager?.apply {
            isUserInputEnabled = false
        }
    }

    private fun enableViewPagerSwipe() {
        val viewPager = findViewPager()
        viewPager?.apply {
            isUserInputEnabled = true
        }
    }

    private fun findViewPager(): ViewPager2? {
        // Walks up the parent chain and returns the first ViewPager2 found, or null when none
        // encloses this view.
        var p = parent
        while (p != null) {
            if (p is ViewPager2) {
                return p
            }
            p = p.parent
        }
        return null
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The pager is toggled before super.dispatchTouchEvent, so it is already locked when DOWN
        // is handled. A null event matches no branch.
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                disableViewPagerSwipe()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                enableViewPagerSwipe()
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
