/*
 * Gives a RecyclerView's item views a bottom offset, chosen for each view from its adapter
 * position.
 */
package com.vallezo.galaxy.booxreader.ui.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表元素之间的垂直间距：每个元素下方留出 space 像素，最后一个除外。
 */
class VerticalSpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view without an adapter position, such as one being removed, keeps a zero offset.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        if (position < state.itemCount - 1) {
            outRect.bottom = space
        }
    }
}
