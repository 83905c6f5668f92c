/*
 * Assigns each child of a group a rectangle inside the given layout rectangle, stacking children
 * top to bottom when the orientation is VERTICAL and left to right otherwise. onLayout resets a
 * running cursor to the rectangle's top-left corner, then passes each child in list order to a
 * helper. The helper writes the child's rectangle into its page margins and moves the cursor past
 * it. A child with a zero percentage gets a copy of the whole rectangle and leaves the cursor
 * where it is.
 */
package com.vallezo.android.sdk.genericshape

import android.graphics.RectF

import com.vallezo.android.sdk.geometry.extension.copy

class GeoLinearLayout<T: GeoLayout>(params: GeoLayoutGroupParams,
                       geometries:List<GeoLayoutChildParams<T>>):GeoLayoutGroup<T>(params, geometries) {
    /**
     * Cursor shared by onLayout and both helpers; it only means something during a layout pass.
     */
    private var startX: Float = 0f
    private var startY: Float = 0f
    private fun layoutHorizontal(child: GeoLayoutChildParams<T>, viewport: RectF) {
        if (child.widthPercent == 0f) {
            child.geoLayout?.properties?.pageMargins?.also {
                it.layoutRect = viewport.copy()
            }
        } else {
            // The percentage is used as a fraction: a 200-wide viewport with children at 0.25 and
            // 0.75 gives spans of 0 to 50, then 50 to 200.
            val width = viewport.width() * child.widthPercent
            child.geoLayout?.properties?.pageMargins?.also {
                it.layoutRect = RectF(startX, viewport.top, startX + width, viewport.bottom)
            }
            // The cursor advances even when the child has no page margins, so later siblings keep
            // their positions.
            startX += width
        }
    }

    private fun layoutVertical(child: GeoLayoutChildParams<T>, viewport: RectF) {
        if (child.heightPercent == 0f) {
            child.geoLayout?.properties?.pageMargins?.also {
                it.layoutRect = viewport.copy()
            }
        } else {
            val height = viewport.height() * child.heightPercent
            child.geoLayout?.properties?.pageMargins?.also {
                it.layoutRect = RectF(viewport.left, startY, viewport.right, startY + height)
            }
            startY += height
        }
    }

    override fun onLayout(parent: GeoLayoutParent, layoutRect: RectF) {
        super.onLayout(parent, layoutRect)
        // Without this reset, a second layout pass would start where the previous pass ended.
        startX = layoutRect.left
        startY = layoutRect.top
        geometries.forEach {geo->
            if (params.orientation == GeoLayoutGroupOrientation.VERTICAL) {
                layoutVertical(geo, layoutRect)
            } else {
                layoutHorizontal(geo, layoutRect)
            }
        }
    }
}
