/*
 * Keeps one shared dashed paint for drawing the selection track and recolors it to match the
 * selection mode.
 */
package com.vallezo.android.sdk.universal.editor.display

import android.graphics.DashPathEffect
import android.graphics.Paint

import com.vallezo.android.sdk.universal.theme.UniversalThemeUtils

object SelectionTrackRender {
    const val SELECTION_TYPE_LASSO = 0
    const val SELECTION_TYPE_ERASE = 1

    /**
     * Built on first access with the primary color, a 4-pixel width and a 10-on, 10-off dash.
     */
    val selectionTrackPaint: Paint by lazy {
        Paint().apply {
            color = UniversalThemeUtils.getThemePrimaryColor()
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeWidth = 4f
            pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
        }
    }

    /**
     * Lasso and unknown types use the primary color and erase uses the background color; the
     * shared paint itself is changed.
     */
    fun updateSelectionTrackPaintColor(selectionType: Int) {
        val color = when (selectionType) {
            SELECTION_TYPE_LASSO -> UniversalThemeUtils.getThemePrimaryColor()
            SELECTION_TYPE_ERASE -> UniversalThemeUtils.getThemeBackgroundColor()
            else -> UniversalThemeUtils.getThemePrimaryColor()
        }
        selectionTrackPaint.color = color
    }
}
