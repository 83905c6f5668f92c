/*
 * Extends the library line chart so that, after the normal draw, the data is drawn a second time
 * into a band just below the content area, clipped to that band's height.
 */
package com.vallezo.galaxy.booxreader.account.chart

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import com.github.mikephil.charting.charts.LineChart
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.galaxy.booxreader.R

class CustomLineChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LineChart(context, attrs, defStyle) {

    /**
     * Band height, read once from the dp_10 dimension resource when the view is constructed.
     */
    @JvmField
    val clipPadding = ResManager.getDimens(R.dimen.dp_10)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no chart data there is nothing to render, so the extra pass is skipped.
        if (mData == null){
            return
        }
        // Restoring to this save count keeps the band clip from affecting anything drawn on the
        // canvas afterwards.
        val saveCount = canvas.save()
        // redraw the data into the strip just below the content area
        mViewPortHandler.contentRect.apply {
            canvas.clipRect(left, bottom, right, bottom + clipPadding)
        }
        mRenderer.drawData(canvas)
        canvas.restoreToCount(saveCount)
    }
}
