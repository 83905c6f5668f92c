/*
 * Drives drag reordering of the fallback font list, forwarding moves and removals to
 * ReaderFallbackFontListAdapter. Swipe and long-press start are off, so a drag begins only when
 * started in code, and it may move in any direction. Disabled rows cannot be dragged or dropped
 * onto. The dragged row shows a shadow with its divider hidden until the drag ends.
 */
package com.vallezo.galaxy.booxreader.read.view.adapter

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.dragswipe.QuickDragAndSwipe
import com.chad.library.adapter4.dragswipe.listener.DragAndSwipeDataCallback
import com.vallezo.android.sdk.base.extension.gone
import com.vallezo.android.sdk.base.extension.visible
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.ui.view.ShadowLayout

class FallbackFontTouchHelperCallback constructor(val adapter:ReaderFallbackFontListAdapter) : QuickDragAndSwipe(), DragAndSwipeDataCallback {
    private var selectedItemView:View? = null

    private val animationDelay = 200L

    init {
        setItemViewSwipeEnabled(false)
        setLongPressDragEnabled(false)
        setDragMoveFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT or ItemTouchHelper.START or ItemTouchHelper.END)
        setDataCallback(this)
    }

    override fun dataMove(fromPosition: Int, toPosition: Int) {
        adapter.move(fromPosition, toPosition)
    }

    override fun dataRemoveAt(position: Int) {
        adapter.removeAt(position)
    }

    /**
     * Zero drag and swipe flags make a disabled row unmovable.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        if (!viewHolder.itemView.isEnabled) {
            return ItemTouchHelper.Callback.makeMovementFlags(0, 0)
        }
        return super.getMovementFlags(recyclerView, viewHolder)
    }

    override fun onMoved(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, fromPos: Int, target: RecyclerView.ViewHolder, toPos: Int, x: Int, y: Int) {
        if (adapter == null) {
            return
        }
        // Returning before super.onMoved leaves the base move handling undone when the target row
        // is disabled.
        if (!target.itemView.isEnabled) {
            return
        }
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)

        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            // Kept because the idle call passes a null holder, so this reference is how the shadow
            // and divider get restored.
            selectedItemView = viewHolder.itemView
            val v = selectedItemView
            if (v is ShadowLayout) {
                v.showShadow(true)
                v.findViewById<View>(R.id.viewDivider)?.gone()
            }
        }

        // Restores only ShadowLayout rows, but clears the reference for any row, so the next drag
        // starts clean.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            selectedItemView?.let {
                if (it is ShadowLayout) {
                    it.showShadow(false)
                    it.findViewById<View>(R.id.viewDivider)?.visible()
                }
                selectedItemView = null
            }
        }
    }
}
