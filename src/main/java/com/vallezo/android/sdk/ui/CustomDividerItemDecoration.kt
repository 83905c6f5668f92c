/*
 * Reserves dividerHeight pixels below each child whose tag under R.id.tag_item_divider equals
 * dividerTag, and fills that strip with dividerPaint. The companion extension adds a decoration
 * and installs a tintable that re-reads the colour on each tint. That tintable pushes the colour
 * into every CustomDividerItemDecoration on the view.
 */
package com.vallezo.android.sdk.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vallezo.android.sdk.theme.widgets.TintRecycleView
import com.vallezo.android.sdk.theme.widgets.Tintable

class CustomDividerItemDecoration(
        private val dividerTag: Int,
        private val dividerHeight: Int,
        dividerColor: Int
) : RecyclerView.ItemDecoration() {
    private val dividerPaint: Paint = Paint()

    init {
        dividerPaint.color = dividerColor
    }

    companion object {
        /**
         * The colour callback runs once here and again on every tint. Assigning tintable replaces
         * whatever tintable the view had before.
         */
        fun TintRecycleView.addCustomDivider(dividerTag: Int, dividerHeight: Int, getDividerColorCallback: () -> Int) {
            this.addItemDecoration(CustomDividerItemDecoration(dividerTag, dividerHeight, getDividerColorCallback.invoke()))
            // refresh the divider colors whenever the view is tinted again
            this.tintable = Tintable {
                // The loop updates all divider decorations on the view, including ones added by
                // earlier calls, using this call's colour.
                for (index in 0 until this.itemDecorationCount) {
                    val decoration = this.getItemDecorationAt(index)
                    if (decoration is CustomDividerItemDecoration) {
                        decoration.setCustomDividerColor(getDividerColorCallback.invoke())
                    }
                }
            }
        }
    }

    private fun View.isDividerItem(): Boolean {
        // A view with no tag or a different tag never matches.
        return getTag(R.id.tag_item_divider) == dividerTag
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the bottom inset is set, and only for tagged views.
        if (view.isDividerItem()) outRect.set(0, 0, 0, dividerHeight)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The strip starts at the left padding but runs to the full width, ignoring right padding.
        val left: Int = parent.paddingLeft
        val right: Int = parent.width
        // Stopping at childCount - 1 skips the last attached child, so it gets space reserved but
        // no strip drawn.
        for (index in 0 until parent.childCount - 1) {
            val childView = parent.getChildAt(index)!!
            if (childView.isDividerItem()) {
                val params = childView.layoutParams as RecyclerView.LayoutParams
                // The strip starts below the child's bottom margin.
                val childBottom: Int = childView.bottom + params.bottomMargin
                canvas.drawRect(left.toFloat(), childBottom.toFloat(), right.toFloat(), (childBottom + dividerHeight).toFloat(), dividerPaint)
            }
        }
    }

    /**
     * Only the paint changes. The new colour shows on the next draw of the list.
     */
    fun setCustomDividerColor(dividerColor: Int) {
        dividerPaint.color = dividerColor
    }
}
