/*
 * Lays out a CustomLineChart at a fixed 200 by 100 px with the description, legend, labels, right
 * axis and minimum offset turned off. The plotting area is then the whole view, so pixel positions
 * can be worked out by hand. Two simulated touches, each followed by a draw, are expected to
 * highlight an entry. A recording marker captures the entry it is given, together with the
 * highlight's pixel position.
 */
package com.vallezo.galaxy.booxreader.account.chart

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.vallezo.android.sdk.base.utils.ResManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The statistics line chart (CustomLineChart) places its entries on the axes and hands the touched
 * entry with its pixel position to the marker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatisticsLineChartTest {

    /**
     * Filled by the marker's refreshContent with each entry and the highlight's x and y pixels, in
     * draw order.
     */
    private val marked = mutableListOf<Triple<Entry, Float, Float>>()

    @Test
    fun entriesAreLaidOutOnTheAxesAndMarked() {
        val context = RuntimeEnvironment.getApplication()
        ResManager.init(context)
        val chart = CustomLineChart(context).apply {
            description.isEnabled = false
            legend.isEnabled = false
            // A zero minimum offset, plus the disabled labels, legend and description, leaves no
            // padding, so the axes span the full 200x100 view.
            setMinOffset(0f)
            axisRight.isEnabled = false
            axisLeft.setDrawLabels(false)
            axisLeft.axisMinimum = 0f
            // With the y range fixed at 0..40, y = 20 maps to 100 - 20/40*100 = 50 px, and y = 10
            // maps to 75 px.
            axisLeft.axisMaximum = 40f
            xAxis.setDrawLabels(false)
            xAxis.axisMinimum = 0f
            // The marker records its arguments before delegating, so the assertions see the same
            // values the marker is given to show.
            marker = object : MarkerView(context, android.R.layout.simple_list_item_1) {
                override fun refreshContent(e: Entry, highlight: Highlight) {
                    marked += Triple(e, highlight.xPx, highlight.yPx)
                    super.refreshContent(e, highlight)
                }
            }
        }
        // An exact 200 by 100 size, so the pixel arithmetic in the assertions holds.
        chart.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        chart.layout(0, 0, 200, 100)
        chart.data = LineData(LineDataSet(listOf(Entry(0f, 0f), Entry(1f, 20f), Entry(2f, 10f)), "").apply {
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        })

        // x 0..2 spans the 200 px width, y 0..40 the 100 px height from the bottom up
        touchAndDraw(chart, 95f, 10f)
        // 190 px lies nearest x = 2, the largest x in the data, which sits at the right edge (200
        // px).
        touchAndDraw(chart, 190f, 90f)

        assertEquals(listOf(1f to 20f, 2f to 10f), marked.map { it.first.x to it.first.y })
        // x = 1 maps to 1/2 * 200 = 100 px and x = 2 to 200 px; the y pixels are 50 and 75 as
        // worked out above.
        assertEquals(listOf(100f to 50f, 200f to 75f), marked.map { it.second to it.third })
    }

    private fun touchAndDraw(chart: CustomLineChart, x: Float, y: Float) {
        // A single down event at one timestamp; the draw that follows is where the highlighted
        // entry's marker gets refreshContent.
        val now = SystemClock.uptimeMillis()
        val down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0)
        chart.dispatchTouchEvent(down)
        // Recycled after dispatch, since obtained MotionEvents come from a shared pool.
        down.recycle()
        chart.draw(Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)))
    }
}
