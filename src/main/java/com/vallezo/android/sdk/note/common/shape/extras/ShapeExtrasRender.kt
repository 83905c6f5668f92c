/*
 * Sets the contract for drawing guide overlays on a shape and supplies two reusable blue stroke
 * paints. All widths and dash lengths go through dp-to-pixel conversion, so they look the same
 * across screen densities.
 */
package com.vallezo.android.sdk.note.common.shape.extras

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import com.vallezo.android.sdk.base.utils.DimenUtils
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape

interface ShapeExtrasRender {

    /**
     * Implementations get the raw shape and must apply renderMatrix to its points themselves.
     */
    fun draw(canvas: Canvas, shape: UniversalShape, renderMatrix: Matrix)

    fun getDefaultDashLinePaint(): Paint {
        val dashInterval: Float = DimenUtils.dp2PxFloat(2f)
        val blankInterval: Float = DimenUtils.dp2PxFloat(2f)

        return Paint().apply {
            color = Color.BLUE
            style = Paint.Style.STROKE
            strokeWidth = DimenUtils.dp2PxFloat(0.5f)
            // DashPathEffect alternates on and off lengths, here 2dp each. Phase 0 starts the
            // pattern with a dash.
            val effects = DashPathEffect(floatArrayOf(dashInterval, blankInterval), 0f)
            pathEffect = effects
        }
    }

    /**
     * The solid line is 1dp wide, twice the dashed stroke, so it stands out.
     */
    fun getDefaultSolidLinePaint(): Paint {
        return Paint().apply {
            color = Color.BLUE
            style = Paint.Style.STROKE
            strokeWidth = DimenUtils.dp2PxFloat(1f)
        }
    }
}
