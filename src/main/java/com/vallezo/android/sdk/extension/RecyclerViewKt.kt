/*
 * Extension helpers for RecyclerView that answer visibility questions, manage item decorations,
 * scroll, and size grid columns. Visibility checks turn an adapter position into visible items,
 * using the find*VisibleItemPosition methods for LinearLayoutManager and a scan of attached
 * children for other managers. With no layoutManager or no laid-out children, they return false or
 * null. autoSetGridMargin replaces every ItemMarginDecoration and the layout manager on each call.
 */
package com.vallezo.android.sdk.extension

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.vallezo.android.sdk.base.extension.postSelf
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.ui.ItemMarginDecoration
import kotlin.math.max
import kotlin.math.min

/**
 * The third argument accepts a child that only touches the edge. With completely false, any
 * visible part counts; with true, the whole child must be inside.
 */
fun RecyclerView.LayoutManager.isChildPartiallyVisible(child: View, completely: Boolean) = isViewPartiallyVisible(child, completely, true)

/**
 * True only when position falls in the range from findVisibleAdapterPositionRange, e.g. range 3..7
 * and position 5 gives true. A null range (nothing visible) gives false.
 */
fun RecyclerView.isAdapterPositionVisibleLinear(
        position: Int,
        completely: Boolean,
        layoutManager: LinearLayoutManager,
): Boolean {
    return findVisibleAdapterPositionRange(completely)?.let {
        position in it
    } ?: false
}

/**
 * Positions with no attached or bound item view count as not visible.
 */
fun RecyclerView.isAdapterPositionVisibleGeneric(
    position: Int,
    completely: Boolean,
    layoutManager: RecyclerView.LayoutManager,
): Boolean {
    return findItemViewByAdapterPosition(position)?.let {
        layoutManager.isChildPartiallyVisible(it, completely)
    } ?: false
}

/**
 * Checks attached children by layout position first, then falls back to the ViewHolder lookup for
 * the adapter position.
 */
fun RecyclerView.findItemViewByAdapterPosition(position: Int): View? {
    if (position < 0) {
        return null
    }
    val layoutManager = layoutManager ?: return null
    for (i in 0 until layoutManager.childCount) {
        val child = layoutManager.getChildAt(i) ?: continue
        if (layoutManager.getPosition(child) == position) {
            return child
        }
    }
    return findViewHolderForAdapterPosition(position)?.itemView
}

/**
 * In the linear path, a NO_POSITION from either end means no visible item, so the result is null.
 */
fun RecyclerView.findVisibleAdapterPositionRange(completely: Boolean = false): IntRange? {
    val layoutManager = layoutManager ?: return null
    return if (layoutManager is LinearLayoutManager) {
        val first = if (completely) {
            layoutManager.findFirstCompletelyVisibleItemPosition()
        } else {
            layoutManager.findFirstVisibleItemPosition()
        }
        val last = if (completely) {
            layoutManager.findLastCompletelyVisibleItemPosition()
        } else {
            layoutManager.findLastVisibleItemPosition()
        }
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) {
            null
        } else first..last
    } else {
        // Generic path: min and max over the visible children. The range can span gaps, e.g.
        // visible positions 2, 5 and 9 give 2..9.
        var minPosition = Int.MAX_VALUE
        var maxPosition = Int.MIN_VALUE
        for (i in 0 until layoutManager.childCount) {
            val child = layoutManager.getChildAt(i) ?: continue
            if (layoutManager.isChildPartiallyVisible(child, completely)) {
                layoutManager.getPosition(child).let {
                    minPosition = min(minPosition, it)
                    maxPosition = max(maxPosition, it)
                }
            }
        }
        // minPosition still at MAX_VALUE means no child passed the check.
        if (minPosition == Int.MAX_VALUE) {
            null
        } else minPosition..maxPosition
    }
}

fun RecyclerView.isAdapterPositionVisible(position: Int, completely: Boolean = false): Boolean {
    if (position < 0) {
        return false
    }
    val layoutManager = layoutManager ?: return false

    return if (layoutManager is LinearLayoutManager) {
        isAdapterPositionVisibleLinear(position, completely, layoutManager)
    } else {
        isAdapterPositionVisibleGeneric(position, completely, layoutManager)
    }
}

/**
 * Goes through the containing ViewHolder, so view may be any descendant of an item. A view outside
 * any item gives false.
 */
fun RecyclerView.isViewVisibleInRecyclerView(view: View, completely: Boolean = false): Boolean {
    val layoutManager = layoutManager ?: return false
    return findContainingViewHolder(view)?.itemView?.let {
        layoutManager.isChildPartiallyVisible(it, completely)
    } ?: false
}

fun RecyclerView.removeDecorations(predication: (RecyclerView.ItemDecoration) -> Boolean) {
    // Matches are collected first and removed afterwards, because removing by index while counting
    // up would shift later decorations down and skip them.
    val itemDecorations = ArrayList<RecyclerView.ItemDecoration>()
    for (i in 0 until itemDecorationCount) {
        getItemDecorationAt(i).let {
            if (predication(it)) {
                itemDecorations.add(it)
            }
        }
    }
    itemDecorations.forEach {
        removeItemDecoration(it)
    }
}

fun RecyclerView.removeAllDecorations() {
    removeDecorations {
        // ItemTouchHelper is registered as an ItemDecoration, so it is kept to leave drag and
        // swipe working.
        it !is ItemTouchHelper
    }
}

fun RecyclerView.removeAllMarginDecorations() {
    removeDecorations {
        it is ItemMarginDecoration
    }
}

fun RecyclerView.scrollToPositionIfInVisible(pos: Int, completely: Boolean = true) {
    // Scrolls only when isAdapterPositionVisible is false. With the default completely=true, a
    // partly shown item still causes a scroll.
    postSelf {
        this.takeUnless {
            isAdapterPositionVisible(pos, completely)
        }?.scrollToPosition(pos)
    }
}

fun RecyclerView.scrollToPositionWithOffset(position: Int, offset: Int = 0) {
    if (position < 0) {
        return
    }
    (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, offset)
}

/**
 * @param orientation HORIZONTAL or VERTICAL
 */
fun RecyclerView.addLineDividerDecoration(orientation: Int = DividerItemDecoration.VERTICAL,
                                          @ColorInt color: Int = ResManager.getColor(com.vallezo.android.sdk.uicommon.R.color.divider_line),
                                          @Px thickness: Int = ResManager.getDimensionPixelSize(com.vallezo.android.sdk.device.R.dimen.dp_1)): MaterialDividerItemDecoration {
    // Defaults come from ResManager when not passed. The decoration is returned so the caller can
    // remove or restyle it later.
    val decoration = MaterialDividerItemDecoration(context, orientation)
    decoration.apply {
        dividerColor = color
        dividerThickness = thickness
    }
    addItemDecoration(decoration)
    return decoration
}

fun RecyclerView.updateLineDividerColor(@ColorInt color: Int) {
    // Recolors every MaterialDividerItemDecoration, including the transparent spacers from
    // addMaterialItemDecoration. No redraw is requested here.
    for (i in 0 until itemDecorationCount) {
        getItemDecorationAt(i).let {
            if (it is MaterialDividerItemDecoration) {
                it.apply {
                    dividerColor = color
                }
            }
        }
    }
}

fun RecyclerView.addMaterialItemDecoration(context: Context,
                                           orientation: Int,
                                           dividerThickness: Int,
                                           isLastItemDecorated: Boolean = true) {
    // A transparent divider acts as a gap of dividerThickness. isLastItemDecorated false leaves no
    // gap after the last item.
    val decoration = MaterialDividerItemDecoration(context, orientation)
    decoration.apply {
        dividerColor = Color.TRANSPARENT
        this.dividerThickness = dividerThickness
        this.isLastItemDecorated = isLastItemDecorated
    }
    addItemDecoration(decoration)
}

/**
 * Dynamic calculation of the number of span columns in the RecyclerView
 */
fun RecyclerView.autoSetGridMargin(parentWidth: Int,
                                   minItemWidth: Int,
                                   minMarginX: Int,
                                   marginY: Int,
                                   fixedMargin: Boolean = false): Int {
    var realWidth = minItemWidth
    // n columns need n*w + (n+1)*m ≤ W, so n = (W − m)/(w + m). E.g. W=1080, w=200, m=40 gives
    // 1040/240 = 4.
    val spanCount = (parentWidth - minMarginX) / (minItemWidth + minMarginX)
    // The parent is narrower than one item plus two margins, so the list falls back to one column
    // with no margin decoration and items as wide as the parent.
    if (spanCount == 0) {
        removeAllMarginDecorations()
        layoutManager = GridLayoutManager(context, 1)
        return parentWidth
    }
    val marginSpace = spanCount + 1
    // Leftover width after items and gaps. In the example above, (1080 − 800) − 5*40 = 80.
    val extra = (parentWidth - minItemWidth * spanCount) - minMarginX * marginSpace
    var marginX = minMarginX
    // fixedMargin widens each item (200 + 80/4 = 220). Otherwise it widens each gap (40 + 80/5 =
    // 56). Both fill 1080 exactly.
    if (fixedMargin) {
        realWidth += extra / spanCount
    } else {
        marginX += extra / marginSpace
    }
    // The left padding gives the first gap and each item's right offset gives the gap after it,
    // making spanCount + 1 gaps.
    setPadding(marginX, 0, 0, 0)
    removeAllMarginDecorations()
    addItemDecoration(ItemMarginDecoration { outRect, view, parent, _ ->
        outRect.right = marginX
        outRect.bottom = marginY
        // Reads the RecyclerView's manager when offsets are computed, by which time it is the
        // GridLayoutManager assigned below.
        val itemLayoutManager = layoutManager as GridLayoutManager
        // With spanCount 4, positions 0–3 get the top margin.
        parent.findContainingViewHolder(view)?.let {
            // only items in the first row get a top margin
            if (itemLayoutManager.spanCount > it.adapterPosition) {
                outRect.top = marginY
            }
        }
    })
    layoutManager = GridLayoutManager(context, spanCount)
    // Callers size each item to the returned width.
    return realWidth
}
