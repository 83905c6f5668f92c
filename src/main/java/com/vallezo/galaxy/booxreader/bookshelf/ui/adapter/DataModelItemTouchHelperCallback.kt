/*
 * Adds drag-to-reorder to a list of DataModel items and allows only unpinned metadata items to be
 * picked up or dropped onto. While an item is dragged its view is scaled up, and it is scaled back
 * when the drag ends. Each move or removal is applied both to the adapter and to the list returned
 * by the mapping callback, at the same indices. setAdapter has to be called first, because with no
 * adapter every item reports zero movement flags.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.adapter

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.dragswipe.QuickDragAndSwipe
import com.chad.library.adapter4.dragswipe.listener.DragAndSwipeDataCallback
import com.vallezo.android.sdk.base.extension.moveTo
import com.vallezo.android.sdk.base.extension.safeRemoveAt
import com.vallezo.galaxy.booxreader.common.bean.DataModelList
import com.vallezo.galaxy.booxreader.common.data.DataModel
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel

class DataModelItemTouchHelperCallback(dragDirs: Int = DragDirs, swipeDirs: Int = SwipeDirs) : QuickDragAndSwipe(),
    DragAndSwipeDataCallback {
    companion object {
        /**
         * Allows every direction, so items can be dragged across grid columns as well as rows.
         */
        const val DragDirs = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or
                ItemTouchHelper.RIGHT or ItemTouchHelper.START or ItemTouchHelper.END;
        /**
         * Zero swipe flags turn swiping off unless a caller passes its own directions.
         */
        const val SwipeDirs = 0;
    }

    /**
     * Called afresh on every move or removal; if it returns null, only the adapter changes.
     */
    private var mappingListCallback: (() -> DataModelList?)? = null
    private var adapter: BaseQuickAdapter<DataModel, out RecyclerView.ViewHolder>? = null;
    private var selectedItemView: View? = null
    private val selectedScale = 1.2f
    private val animDuration = 200L

    init {
        setDragMoveFlags(dragDirs);
        setSwipeMoveFlags(swipeDirs)
        setDataCallback(this);
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        return if (adapter == null) {
            makeMovementFlags(0, 0)
        } else {
            // A position with no item gives null, and isUnmovable treats null as unmovable, so
            // such a holder cannot be dragged.
            if (isUnmovable(adapter!!.getItem(viewHolder.bindingAdapterPosition))) {
                makeMovementFlags(0, 0)
            } else {
                super.getMovementFlags(recyclerView, viewHolder)
            }
        }
    }

    override fun onMoved(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        fromPos: Int,
        target: RecyclerView.ViewHolder,
        toPos: Int,
        x: Int,
        y: Int
    ) {
        if (adapter == null) {
            return
        }
        adapter?.let {
            // The dragged item was already checked in getMovementFlags, so here the target is
            // checked, which refuses drops onto pinned or non-metadata items.
            if (isUnmovable(it.getItem(target.bindingAdapterPosition))) {
                return
            }
        }
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
    }

    // Only unpinned metadata items can be dragged or dropped onto
    private fun isUnmovable(dataModel: DataModel?): Boolean {
        // Null items and items that are not metadata both count as unmovable.
        dataModel ?: return true
        if (dataModel.isMetadataType) {
            return (dataModel as MetadataViewModel).isPin()
        }
        return true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // The superclass handling runs before the scale animation.
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            val item = viewHolder?.itemView ?: return
            selectedItemView = item
            item.animate().scaleX(selectedScale).scaleY(selectedScale).setDuration(animDuration).start()
        }
        // The view is stored at drag start because the idle callback may arrive without a holder,
        // and it is cleared so the reset runs only once.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && selectedItemView != null) {
            selectedItemView!!.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(animDuration)
                .start()
            selectedItemView = null
        }
    }

    override fun dataMove(fromPosition: Int, toPosition: Int) {
        // Both lists receive the same indices, so they have to stay index-aligned for the mapping
        // list to follow the adapter.
        adapter?.move(fromPosition, toPosition);
        mappingListCallback?.invoke()?.moveTo(fromPosition, toPosition);

    }

    override fun dataRemoveAt(position: Int) {
        adapter?.removeAt(position);
        // The safe removal is used on the mapping list, which may hold fewer items than the
        // adapter.
        mappingListCallback?.invoke()?.safeRemoveAt(position);
    }

    fun setAdapter(adapter: BaseQuickAdapter<DataModel, out RecyclerView.ViewHolder>?) {
        this.adapter = adapter
    }

    fun setGetMappingListCallback(callback: (() -> DataModelList?)?) {
        mappingListCallback = callback
    }

    fun getGetMappingListCallback() = mappingListCallback;
}
