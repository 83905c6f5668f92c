/*
 * Gives every RecyclerView item fixed offsets. Each margin that is not null is converted with
 * toInt and written to its side, and null sides keep whatever value the rect already holds. An
 * optional setter runs last, so it can overwrite any side or base its offsets on the view, parent
 * or state.
 */
package com.vallezo.android.sdk.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vallezo.android.sdk.base.extension.whenNotNull

class ItemMarginDecoration(
    val leftMargin: Number?=null,
    val rightMargin: Number?=null,
    val topMargin: Number?=null,
    val bottomMargin: Number?=null,
    val overrideMarginSetter:((outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State)->Unit)?=null,
    ):RecyclerView.ItemDecoration() {
    /**
     * toInt truncates fractional values, so a leftMargin of 8.7 yields margins.left = 8.
     */
    override fun getItemOffsets(margins: Rect,view: View,parent: RecyclerView,state: RecyclerView.State) {
        whenNotNull(leftMargin) {
            margins.left = it.toInt()
        }
        whenNotNull(rightMargin) {
            margins.right = it.toInt()
        }
        whenNotNull(topMargin) {
            margins.top = it.toInt()
        }
        whenNotNull(bottomMargin) {
            margins.bottom = it.toInt()
        }
        // This runs after the fixed margins, so any side it sets wins over the constructor values.
        whenNotNull(overrideMarginSetter) {
            it.invoke(margins, view, parent, state)
        }
    }
}
