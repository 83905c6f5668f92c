/*
 * A scatter-chart marker that shows the highlighted point's y value as read minutes, plus a date
 * label found by using the entry's x as an index into dateLabelList. refreshContent stores that x,
 * and getOffset uses it to decide which side of the point the marker opens on.
 */
package com.vallezo.galaxy.booxreader.ui.view

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.utils.StatisticsUtils

class MonthScatterChartMarkerView(context: Context, dateLabelList: List<String>) :
    MarkerView(context, R.layout.layout_marker_view_scatter_chart) {
    private val minutesText: TextView = findViewById(R.id.tv_minutes)
    private val dateText: TextView = findViewById(R.id.tv_date)
    private val dateLabels = dateLabelList
    private var selectedX = 0f

    override fun getOffset(): MPPointF {
        // Points past the middle of the label list open to the left, the others to the right; with
        // 30 labels, x 16 gives -width and x 15 gives 0.
        val adapt = if (selectedX > dateLabels.size / 2) -width else 0
        return MPPointF(
            adapt.toFloat(),
            -height.toFloat() - ResManager.getDimens(R.dimen.dp_8)
        )
    }

    override fun refreshContent(e: Entry, highlight: Highlight) {
        selectedX = e.x
        val durationString: (Float) -> String = { time ->
            val formatString = StatisticsUtils.getDurationFormatString(time)
            ResManager.getString(R.string.read_minutes_label, formatString)
        }
        minutesText.text = durationString.invoke(e.y)
        // x must be a valid index into dateLabels, and a fractional x is truncated.
        dateText.text = dateLabels[e.x.toInt()]
        super.refreshContent(e, highlight)
    }
}
