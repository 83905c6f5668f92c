/*
 * Extends the scatter chart renderer so that, after the library draws its normal highlight, each
 * highlighted point also gets a filled circle 13dp across in a theme color, centered on the
 * highlight's pixel position.
 */
package com.vallezo.galaxy.booxreader.ui.view

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.ScatterChart
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.renderer.ScatterChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.galaxy.booxreader.R

class CustomScatterRenderer(
    chart: ScatterChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
) : ScatterChartRenderer(chart, animator, viewPortHandler) {

    private var paint: Paint? = null

    init {
        initPaint()
    }

    private fun initPaint() {
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
        paint?.color = ResManager.getColor(R.color.primary_color_01_24)
    }

    override fun drawHighlighted(c: Canvas, indices: Array<Highlight>) {
        super.drawHighlighted(c, indices)
        for (highlight in indices) {
            // xPx and yPx are the screen coordinates carried by the highlight, and the radius is
            // half of the 13dp dimension.
            val cx = highlight.xPx
            val cy = highlight.yPx
            c.drawCircle(
                cx,
                cy,
                ResManager.getDimension(R.dimen.dp_13) / 2,
                paint ?: return
            )
        }
    }
}
