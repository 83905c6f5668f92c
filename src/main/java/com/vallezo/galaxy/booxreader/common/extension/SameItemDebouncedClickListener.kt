/*
 * Suppresses repeat clicks on the same adapter position. Item clicks and child clicks both go to
 * handleClick, so they share one last-time and last-position state. A click passes when its
 * position differs from the last one, when the interval has elapsed, or when the clock has gone
 * backwards. Only clicks that pass update the state and reach onSingleClick.
 */
package com.vallezo.galaxy.booxreader.common.extension

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.BaseQuickAdapter.OnItemChildClickListener
import com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener

/**
 * Prevents same-item repeated clicks within [interval] while allowing fast switching between different items.
 */
abstract class SameItemDebouncedClickListener<T : Any>(
    private val interval: Long = 500L,
) : OnItemClickListener<T>, OnItemChildClickListener<T> {

    private var lastClickTime: Long = 0L
    /**
     * Starting at -1 means the first click at any real position always passes.
     */
    private var lastPosition: Int = -1

    override fun onClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int) {
        handleClick(adapter, view, position)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int) {
        handleClick(adapter, view, position)
    }

    abstract fun onSingleClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int)

    private fun handleClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int) {
        val now = System.currentTimeMillis()
        // Example with interval 500: position 3 clicked at 1000 passes, again at 1300 is dropped,
        // again at 1500 passes. A negative difference means the clock moved back and counts as a
        // new click.
        val shouldHandle = lastPosition != position || now - lastClickTime >= interval || now - lastClickTime < 0L
        if (!shouldHandle) return
        // State is updated only for handled clicks, so dropped clicks do not extend the window.
        lastClickTime = now
        lastPosition = position
        onSingleClick(adapter, view, position)
    }
}
