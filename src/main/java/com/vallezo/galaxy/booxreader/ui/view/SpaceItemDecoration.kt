/*
 * Reuses the constructors and item offsets of MaterialDividerItemDecoration but draws nothing, so
 * list items keep the divider's spacing with no visible line.
 */
package com.vallezo.galaxy.booxreader.ui.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.divider.MaterialDividerItemDecoration

/**
 * 列表元素之间不绘制分割线
 */
class SpaceItemDecoration : MaterialDividerItemDecoration {

        constructor(context: Context, orientation: Int = VERTICAL) : super(context, orientation)

        constructor(context: Context, attrs: AttributeSet?, orientation: Int = VERTICAL) :
            super(context, attrs, orientation)

        constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, orientation: Int = VERTICAL) :
            super(context, attrs, defStyleAttr, orientation)

        /**
         * Left empty so the superclass never paints the divider; getItemOffsets is not overridden.
         */
        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        }

    }
